/*
 * Finds a reachable API host and saves it as the app's cached and base URL. Four static sets hold
 * hosts: a working api/routing pair, refilled by each init from cached preferences or a
 * remote-config JSON file, and an original pair filled once from that file. processDomainRouting
 * asks each routing host for a route list and pings the API hosts it names. If none answers, it
 * fetches the domain file from remote config and pings those hosts, and last falls back to the
 * original sets. The listener gets DONE or FAILED, and init must first run with a non-null config.
 */
package com.brinovio.BrinoVio.helper;

import android.net.Uri;
import android.util.Log;

import com.brinovio.BrinoVio.ApplicationController;
import com.brinovio.BrinoVio.PreferenceManager;
import com.brinovio.BrinoVio.logs.LogController;
import com.brinovio.BrinoVio.model.RouteResponse;
import com.brinovio.BrinoVio.net.DataRepository;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoutingHelper {
    /**
     * Set after the first init call and only used so the first-run events are logged once.
     */
    private static boolean init;
    /**
     * Guards the one-time load of the local domain file into the original sets.
     */
    private static boolean isLocalFileLoaded;
    /**
     * Working API hosts, cleared and refilled by every init call and by the remote-config path in
     * processDomainRouting.
     */
    private static final Set<String> domainSet = new HashSet<>();
    private static final Set<String> domainRoutingSet = new HashSet<>();

    /**
     * Filled once and never cleared in this class, so they keep the local file's hosts as the last
     * fallback for resolveAPIDomainLocally.
     */
    private static final Set<String> domainSetOriginal = new HashSet<>();
    private static final Set<String> domainRoutingSetOriginal = new HashSet<>();

    private static LogController logController = LogController.getInstance();
    /**
     * Set only by init with a non-null argument, so init(null) keeps the earlier config.
     */
    public static FirebaseRemoteConfig firebaseRemoteConfig;

    /**
     * Clears the working sets, then refills them. With a null config, as in the calls made after a
     * success, the local file is not read: the sets come from pref_key_api and pref_key_routing
     * when a host is cached, and otherwise stay empty.
     */
    public static void init(FirebaseRemoteConfig firebaseRemoteConfig) {
        domainSet.clear();
        domainRoutingSet.clear();
        if (firebaseRemoteConfig != null) {
            RoutingHelper.firebaseRemoteConfig = firebaseRemoteConfig;
            logController.logEvent("line 53");
            Log.d("RoutingHelperLogs", "init firebaseRemoteconfig");
        }

        if (firebaseRemoteConfig != null && !isLocalFileLoaded) {
            // the local domain file is only read once into the original sets
            Log.d("RoutingHelperLogs","!islocalFileLoaded so call LoadLocalFile");
            loadLocalFile(firebaseRemoteConfig, getDomainFileLocal(firebaseRemoteConfig), domainSetOriginal, domainRoutingSetOriginal);
            isLocalFileLoaded = true;
            logController.logEvent("line 59");
        }
        // After invalidateCache() stores "" under "pref_key_api_cache", the local file is loaded
        // again instead of the cache.
        if (!isDomainRouteAPICached()) {
            if (firebaseRemoteConfig != null) {
                    Log.d("RoutingHelperLogs","init !isDomainRouteApiCached so call loadLocalFile");

                loadLocalFile(firebaseRemoteConfig, getDomainFileLocal(firebaseRemoteConfig), domainSet, domainRoutingSet);
                logController.logEvent("line 65");
            }
            if (!init) {
                logController.logEvent("domain_route_init_no_cache");
                logController.logEvent("line 70");
            }
        } else {
            // The cached sets come back with a scheme already added by getCachedDomainSet.
            Set<String> api, routing;
            api = getCachedDomainSet(false);
            routing = getCachedDomainSet(true);
            domainSet.addAll(api);
            domainRoutingSet.addAll(routing);

            logController.logEvent("line 79");
            if (!init) {
                logController.logEvent("domain_route_init_cached");
                logController.logEvent("line 83");
            }
        }
        if (!init) {
            init = true;
            logController.logEvent("line 88");
        }
    }

    /**
     * Tries the current working routing hosts first; on success processDomainRoutingInternal has
     * already called the listener, so this method only returns.
     */
    public static void processDomainRouting(OnTaskFinishedListener onTaskFinishedListener, boolean background) {
        logController.logEvent("line 94");
        logController.logEvent("domain_route_retrieve_file_cloudflare\tisBackground=" + background);
        if (processDomainRoutingInternal(domainRoutingSet, onTaskFinishedListener, background)) {
            logController.logEvent("line 99");
            logController.logEventSuccess("domain_route_retrieve_file_cloudflare\tisBackground=" + background);
            return;
        }

        // routing hosts failed, fall back to the domain file from remote config
        logController.logEvent("line 106");
        logController.logEvent("domain_route_retrieve_file_firebase\tisBackground=" + background);
        // This uses the config stored by init(), so init() must have run with a non-null config
        // before this point. The completion runs on a new thread, as the hosts are tried by
        // blocking calls.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(runnable -> new Thread(runnable).start(), task -> {
            logController.logEvent("line 111");
            if (task.isSuccessful()) {
                // An empty string means remote config holds no domain file, which falls through to
                // the local fallback below.
                String domainFile = getDomainFile(firebaseRemoteConfig);
                if (!domainFile.isEmpty()) {
                    logController.logEvent("line 115");
                    logController.logEventSuccess("domain_route_retrieve_file_firebase\tisBackground=" + background);
                    // Clearing first makes the working sets hold only the remote file's hosts,
                    // because loadLocalFile adds without clearing.
                    domainSet.clear();
                    domainRoutingSet.clear();
                    loadLocalFile(firebaseRemoteConfig, domainFile, domainSet, domainRoutingSet);
                    // caches the api and routing hosts retrieved from remote config
                    cacheDomainRoute(new ArrayList<>(domainSet),
                            new ArrayList<>(domainRoutingSet));
                    State state = resolveAPIDomain(new ArrayList<>(domainSet), background);

                    if (state == State.DONE) {
                        if (onTaskFinishedListener != null) {
                            logController.logEvent("line 136");
                            onTaskFinishedListener.onFinish(state);
                        }
                        return;
                    }
                    logController.logEvent("line 140");
                    // No API host from the remote file answered, so the local-file sets are tried
                    // next.
                    resolveAPIDomainLocally(onTaskFinishedListener, background);
                    return;
                }
            }
            logController.logEvent("line 145");
            // Reached when the fetch fails or the fetched domain file is empty.
            resolveAPIDomainLocally(onTaskFinishedListener, background);
        });
    }

    /**
     * Last fallback: routing hosts from the local file, then its API hosts pinged directly. On
     * success the lists are cached before init(null). resolveAPIDomain has already set
     * pref_key_api_cache, so init takes the cached branch and reads the sets just written.
     * SharedPreferences.apply updates the in-memory values at once, so that read sees them.
     */
    private static void resolveAPIDomainLocally(OnTaskFinishedListener onTaskFinishedListener, boolean background) {
        logController.logEvent("domain_route_try_local_file\tisBackground=" + background);
        Set<String> routing = domainRoutingSetOriginal; // routing hosts from the local domain file
        if (processDomainRoutingInternal(routing, onTaskFinishedListener, background)) {
            logController.logEvent("line 156");
            return;
        }
        Set<String> api = domainSetOriginal;     // api hosts from the local domain file
        State state = resolveAPIDomain(new ArrayList<>(api), background);
        if (state == State.DONE) {
            logController.logEvent("line 165");
            cacheDomainRoute(new ArrayList<>(api), new ArrayList<>(routing));
            init(null);
            if (onTaskFinishedListener != null) {
                logController.logEvent("line 172");
                onTaskFinishedListener.onFinish(State.DONE);
            }
            logController.logEventSuccess("domain_route_try_local_file\tisBackground=" + background);
            logController.logEvent("line 177");
            return;
        }
        // Every routing and API host failed.
        if (onTaskFinishedListener != null) {
            logController.logEvent("line 185");
            onTaskFinishedListener.onFinish(State.FAILED);
        }
    }

    /**
     * Returns DONE at the first entry that answers a ping, after saving it. An empty list, or one
     * where no host answers, gives FAILED.
     */
    private static State resolveAPIDomain(List<String> listAPI, boolean background) {
        for (String api : listAPI) {
            DataRepository.initDomainRoutingApi(normalizeURL(api));
            try {
                // blockingGet blocks the calling thread, and any exception moves on to the next
                // entry.
                DataRepository.getDataRepository().pingRoutingApi().blockingGet();
                Log.d("routingHelperLogs","pinging api " + api + " end of pinging api " );
                Log.d("retrofitHelperLogs","saving base url " + api);
                PreferenceManager.getSharedPreferences().edit().putString("pref_key_api_cache",api).apply();
                ApplicationController.getInstance().saveBaseUrl(api);
                Log.d("controllerClassLogs","base url to be saved " + api);
                logController.logEventSuccess("domain_route_try_api",api);
                logController.logEvent("line 203");
                // Only a foreground call points the main DataRepository at the new host; a
                // background call just saves it.
                if (!background) {
                    logController.logEvent("line 206");
                    DataRepository.init(normalizeURL(api));
                }
                return State.DONE;
            } catch (Exception e) {
                e.printStackTrace();
                logController.logEvent("line 214");
                logController.logEventFail("domain_route_try_api", api);
            }

        }
        return State.FAILED;
    }

    /**
     * The loop iterates over a copy because init(null) below clears and refills domainRoutingSet,
     * which is the same set processDomainRouting passes in. Iterating the live set would then risk
     * a ConcurrentModificationException.
     */
    private static boolean processDomainRoutingInternal(Set<String> domainRoutingSet, OnTaskFinishedListener onTaskFinishedListener, boolean background) {
        Log.d("routingHelperLogs","   processDomainRoutingInternal");
        for (String routing : new HashSet<>(domainRoutingSet)) {
            Log.d("routingHelperLogs","processing Route " + routing );

            DataRepository.initDomainRoutingApi(normalizeURL(routing));
            try {
                // The route response supplies the environment and fresh api and routing host
                // lists.
                RouteResponse response = DataRepository.getDataRepository().getRoutes().blockingGet();

                Log.d("routingHelperLogs","calling /routes" + response.getRouting() + " apis " + response.getApi());

                ApplicationController.getInstance().setEnvironment(response.getEnvironment());
                LogController.getInstance().logEvent("environment: " + response.getEnvironment());

                // The response lists are cached even if none of their API hosts then answers a
                // ping.
                cacheDomainRoute(response.getApi(),
                        response.getRouting());

                State state = resolveAPIDomain(response.getApi(), background);
                if (state == State.DONE) {
                    // Reloads the working sets from the lists just cached, since resolveAPIDomain
                    // has set pref_key_api_cache.
                    init(null);
                    if (onTaskFinishedListener != null) {
                        onTaskFinishedListener.onFinish(State.DONE);
                    }
                    logController.logEventSuccess("domain_route", routing);
                    return true;
                }
            } catch (Exception e) {
                System.out.println("-------------------------");
                e.printStackTrace();
                Log.d("reachedHereLogs","76535" + e.getMessage());
                logController.logEventFail("domain_route_try_route", routing);
            }
        }
        return false;
    }

    public static String getCachedDomainRouteAPI() {
        String s = PreferenceManager
                .getSharedPreferences().getString("pref_key_api_cache", "");
        return !s.isEmpty() ? normalizeURL(s) : s;
    }

    /**
     * Builds a new set of normalized entries, so callers can change it without touching the stored
     * preference set.
     */
    public static Set<String> getCachedDomainSet(boolean isRouting) {
        Set<String> set = new HashSet<>();
        for (String cache : PreferenceManager.getSharedPreferences().getStringSet(isRouting ? "pref_key_routing" : "pref_key_api", new HashSet<>())) {
            set.add(normalizeURL(cache));
        }
        return set;
    }

    /**
     * Turning the lists into sets drops duplicate hosts. This does not write pref_key_api_cache,
     * so it alone does not make isDomainRouteAPICached true.
     */
    private static void cacheDomainRoute(List<String> listAPI, List<String> listRouting) {
        PreferenceManager
                .getSharedPreferences()
                .edit()
                .putStringSet("pref_key_api", new HashSet<>(listAPI))
                .putStringSet("pref_key_routing", new HashSet<>(listRouting))
                .apply();
        logController.logEventSuccess("domain_route_cached", "\napi:\n" + Arrays.toString(listAPI.toArray()) + "\nroute:\n" + Arrays.toString(listRouting.toArray()));
    }

    /**
     * True once resolveAPIDomain has stored a host that answered a ping.
     */
    public static boolean isDomainRouteAPICached() {
        return !PreferenceManager.getSharedPreferences().getString("pref_key_api_cache", "").isEmpty();
    }


    /**
     * Clears only the chosen host. The stored api and routing sets remain, but init ignores them
     * until a host is cached again.
     */
    public static void invalidateCache() {
        PreferenceManager
                .getSharedPreferences()
                .edit()
                .putString("pref_key_api_cache", "")
                .apply();
    }

    /**
     * Expects a JSON object with "api" and "routing" string arrays and adds their entries without
     * clearing the target sets. Malformed JSON or a missing key throws JSONException, which is
     * only printed. Entries added before the failure stay in the sets.
     */
    private static void loadLocalFile(FirebaseRemoteConfig firebaseRemoteConfig, String json, Set<String> domainSet, Set<String> domainRoutingSet) {
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray api = (JSONArray) obj.get("api");
            JSONArray routing = (JSONArray) obj.get("routing");

            for (int i = 0; i < api.length(); i++) {
                domainSet.add(api.getString(i));
            }

            for (int i = 0; i < routing.length(); i++) {
                domainRoutingSet.add(routing.getString(i));
            }
            Log.d("RoutingHelperLogs","4 loadLocalFile domainSet " + domainSet);
            Log.d("RoutingHelperLogs","5 loadLocalFile domainRoutingSet " + domainRoutingSet + "   end of loadLocal file ");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static String normalizeURL(String url) {
        Log.d("RoutingHelperLogs","normalize Url coming " + url + " out " + (Uri.parse(url).getScheme() == null ? "https://" + url : url));
        return Uri.parse(url).getScheme() == null ? "https://" + url : url;
    }

    /**
     * Called with DONE on success or FAILED when every fallback fails.
     */
    public interface OnTaskFinishedListener {
        void onFinish(State state);
    }

    public enum State {
        FAILED, PROCESSING, DONE
    }

    /**
     * Read from the config's active values without fetching, so it gives whatever init's config
     * currently holds.
     */
    private static String getDomainFileLocal(FirebaseRemoteConfig firebaseRemoteConfig) {
        Log.d("RoutingHelperLogs","get domain file Local " + firebaseRemoteConfig.getString("domain_routing_local"));

        return firebaseRemoteConfig.getString("domain_routing_local");
    }

    /**
     * Read after fetchAndActivate succeeds, so it reflects the newly activated values.
     */
    private static String getDomainFile(FirebaseRemoteConfig firebaseRemoteConfig) {
        Log.d("RoutingHelperLogs","getDomainFile");

        return firebaseRemoteConfig.getString("domain_routing");
    }
}
