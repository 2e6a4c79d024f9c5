package com.brinovio.BrinoVio;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.brinovio.BrinoVio.data.servers.City;
import com.brinovio.BrinoVio.data.servers.CountryWithServers;
import com.brinovio.BrinoVio.fragment.BaseFragment;
import com.brinovio.BrinoVio.helper.RoutingHelper;
import com.brinovio.BrinoVio.helper.ServerHelper;
import com.brinovio.BrinoVio.jobs.ServersUpdateJobCreator;
import com.brinovio.BrinoVio.model.AccountResponse;
import com.brinovio.BrinoVio.model.ConnectionStateMonitor;
import com.brinovio.BrinoVio.model.product.Product;
import com.brinovio.BrinoVio.model.servers.ServerData;
import com.brinovio.BrinoVio.model.service.Service;
import com.brinovio.BrinoVio.model.service.ServiceResponse;
import com.brinovio.BrinoVio.net.DataRepository;
import com.brinovio.BrinoVio.screen.connect.viewmodel.ConnectViewModel;
import com.brinovio.BrinoVio.screen.settings.VPNProtocol;
import com.brinovio.BrinoVio.utils.Prefs;
import com.brinovio.BrinoVio.viewmodel.ViewModel;
import com.evernote.android.job.JobManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import de.blinkt.openvpn.core.OpenVPNService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The application object: process-wide state of the signed-in account, the selected server and
 * protocol, and the server lists built from the API's server data.
 */
public class ApplicationController extends Application {
    /**
     * These keys live in the package-named preference file, so renaming one drops the value
     * already stored under it.
     */
    private static final String KEY_SIGNED_IN = "pref_key_signed_in";
    private static final String KEY_ENVIRONMENT = "pref_key_environment";
    private static final String KEY_UNIQUE_ID = "pref_key_unique_id";
    private static final String KEY_ACCOUNT_INFO = "pref_key_account_info";
    private static final String KEY_SERVICE_INFO = "pref_key_service_info";
    private static final String KEY_SAVED_ADDRESS = "pref_key_saved_address";
    private static final String KEY_SAVED_DOMAIN = "pref_key_saved_domain";
    private static final String KEY_WG_PORT = "pref_key_wg_port";
    private static final String KEY_WG_DNS = "pref_key_wg_dns";
    private static final String KEY_WG_PUBLIC_KEY = "pref_key_wg_public_key";
    /**
     * Suffix of the favourite and recent keys in PreferencesConstants.
     */
    private static final int SERVERS_SET = 0;

    /**
     * Set in onCreate. Code that runs earlier in the process, such as a content provider's
     * onCreate, sees null here.
     */
    private static ApplicationController instance;
    private final Gson gson = new Gson();
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private AccountResponse accountInfo;
    private ServiceResponse serviceInfo;
    private String loginToken;
    private List<Product> products = new ArrayList<>();

    /**
     * While this is false, disconnectIfConnected returns without stopping anything.
     */
    public boolean connectionIsBusy;
    public boolean adMobsAdSdkInitialized;
    public String passwordAccount;
    public String username;
    public String password;
    public String openVpnConfigTCP;
    public String openVpnConfigUDP;
    public OpenVPNService mService;
    public ConnectViewModel connectViewModel;

    /**
     * saveServersData replaces these lists whole rather than editing them. The lists share the
     * same City objects.
     */
    public List<City> allCities = new ArrayList<>();
    public List<City> recommendedCities = new ArrayList<>();
    public List<CountryWithServers> countryServers = new ArrayList<>();
    public List<CountryWithServers> countriesFavorite = new ArrayList<>();
    public List<CountryWithServers> countriesRecent = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();

    public static ApplicationController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must come first: PreferenceManager reaches the preference file through getInstance,
        // and the cache write and restoreAccountInfo below both use it.
        instance = this;

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        RoutingHelper.init(mFirebaseRemoteConfig);
        DataRepository.initHelpDesk(mFirebaseRemoteConfig.getString("helpdesk_api"));
        // The TV splash does no routing, so the repository starts on the cached API host, or on
        // the first API host of the Remote Config host list, which a TV then keeps as its cached
        // host for the calls that read it.
        String api = RoutingHelper.getCachedDomainRouteAPI();
        if (api.isEmpty()) {
            api = firstApiHost("domain_routing_local");
            // The local host list wins over domain_routing. The general list is tried only when
            // the local one yields nothing.
            if (api.isEmpty()) {
                api = firstApiHost("domain_routing");
            }
            if (!api.isEmpty() && isDirectToTV()) {
                PreferenceManager.getSharedPreferences().edit().putString("pref_key_api_cache", api).apply();
            }
        }
        // With no host found, DataRepository stays uninitialised here.
        if (!api.isEmpty()) {
            saveBaseUrl(api);
            // The URL is read back through getBaseUrl so the repository gets the normalised form,
            // with a scheme and no trailing slash.
            DataRepository.init(getBaseUrl());
        }

        // readAsset gives "" when the asset cannot be read.
        Prefs.setLocaleJson(readAsset(Constants.STRINGS_FILE));
        // This runs at launch so username and password are set before any screen needs them.
        restoreAccountInfo();
        JobManager.create(this).addJobCreator(new ServersUpdateJobCreator());

        // The monitors, the auto-start service and its worker use this model until a connect
        // screen publishes its own.
        connectViewModel = ViewModel.getViewModel(this, ConnectViewModel.class);
        // The preference is checked only at start. Turning it on later does not enable the monitor
        // here.
        if (Prefs.getAutoConnectOnTrustedNetworkEnabled()) {
            new ConnectionStateMonitor().enable(this);
        }
    }

    /**
     * Returns "" when the key holds no JSON object with an "api" array, or when that array is
     * empty.
     */
    private String firstApiHost(String key) {
        try {
            return new JSONObject(mFirebaseRemoteConfig.getString(key)).getJSONArray("api").optString(0);
        } catch (JSONException e) {
            return "";
        }
    }

    private String readAsset(String name) {
        try (InputStream in = getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream; 0 cannot occur with a non-empty buffer.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
        return mFirebaseRemoteConfig;
    }

    public boolean isQamo() {
        return "qamo".equals(BuildConfig.FLAVOR);
    }

    /**
     * True on a television UI mode, whatever the flavor.
     */
    public boolean isDirectToTV() {
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK)
                == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * True only when an active network reports connected. A missing ConnectivityManager counts as
     * offline.
     */
    public boolean isInternetAvailableReal() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm == null ? null : cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public String getSelectedLanguage() {
        return Prefs.getSelectedLanguage();
    }

    /**
     * The id is generated once and kept until the app's data is cleared.
     */
    public String getUniqueId() {
        String id = PreferenceManager.getSharedPreferences().getString(KEY_UNIQUE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            PreferenceManager.getSharedPreferences().edit().putString(KEY_UNIQUE_ID, id).apply();
        }
        return id;
    }

    public boolean getSignedIn() {
        return PreferenceManager.getSharedPreferences().getBoolean(KEY_SIGNED_IN, false);
    }

    public void setSignedIn(boolean signedIn) {
        PreferenceManager.getSharedPreferences().edit().putBoolean(KEY_SIGNED_IN, signedIn).apply();
    }

    /**
     * Routing hands in the host as it was received; it gets a scheme when it has none.
     */
    public void saveBaseUrl(String api) {
        String url = Uri.parse(api).getScheme() == null ? "https://" + api : api;
        Prefs.setBaseUrl(url.endsWith("/") ? url.substring(0, url.length() - 1) : url);
    }

    public String getBaseUrl() {
        String url = Prefs.getBaseUrl();
        // The scheme is added again here for a value stored without one.
        return Uri.parse(url).getScheme() == null ? "https://" + url : url;
    }

    public void setEnvironment(String environment) {
        PreferenceManager.getSharedPreferences().edit().putString(KEY_ENVIRONMENT, environment).apply();
    }

    public String getEnvironment() {
        return PreferenceManager.getSharedPreferences().getString(KEY_ENVIRONMENT, "");
    }

    /**
     * The token is kept in memory only and is gone after the process restarts.
     */
    public void saveLoginToken(String token) {
        loginToken = token;
    }

    /**
     * Keeps the profile and the services, and takes the VPN credentials from the active service.
     * A null half (a reply without a body) leaves the stored one in place.
     */
    public void saveAccountInfo(AccountResponse account, ServiceResponse service) {
        if (account != null) {
            accountInfo = account;
            PreferenceManager.getSharedPreferences().edit().putString(KEY_ACCOUNT_INFO, gson.toJson(account)).apply();
        }
        if (service != null) {
            serviceInfo = service;
            PreferenceManager.getSharedPreferences().edit().putString(KEY_SERVICE_INFO, gson.toJson(service)).apply();
        }
        // The active service comes from the stored serviceInfo, so a null service argument keeps
        // the credentials of the earlier reply.
        Service active = getActiveService();
        if (active != null) {
            username = active.getUsername();
            password = active.getPassword();
        }
    }

    private void restoreAccountInfo() {
        String account = PreferenceManager.getSharedPreferences().getString(KEY_ACCOUNT_INFO, null);
        String service = PreferenceManager.getSharedPreferences().getString(KEY_SERVICE_INFO, null);
        // Restoring goes through saveAccountInfo so username and password are set at launch too.
        // The same JSON is written back.
        saveAccountInfo(account == null ? null : gson.fromJson(account, AccountResponse.class),
                service == null ? null : gson.fromJson(service, ServiceResponse.class));
    }

    /**
     * Returns the first service whose status is "Active" (any case), otherwise the first listed,
     * and null when there are none.
     */
    public Service getActiveService() {
        if (serviceInfo == null || serviceInfo.getServices() == null || serviceInfo.getServices().isEmpty()) {
            return null;
        }
        for (Service service : serviceInfo.getServices()) {
            if ("Active".equalsIgnoreCase(service.getStatus())) {
                return service;
            }
        }
        return serviceInfo.getServices().get(0);
    }

    public String getAccountInfoPlan() {
        Service service = getActiveService();
        return service == null || service.getName() == null ? "" : service.getName();
    }

    public String getAccountInfoEmail() {
        return accountInfo == null ? "" : accountInfo.getEmail();
    }

    public String getAccountInfoName() {
        return accountInfo == null ? "" : accountInfo.getFirstname() + " " + accountInfo.getLastname();
    }

    public String getAccountUserId() {
        return accountInfo == null ? "" : String.valueOf(accountInfo.getClientId());
    }

    public void saveProducts(List<Product> products) {
        this.products = products;
    }

    public VPNProtocol getSavedProtocol() {
        // The stored text must be a VPNProtocol constant name; valueOf throws on anything else.
        // Renaming a constant breaks saved settings.
        return VPNProtocol.valueOf(PreferenceManager.getSharedPreferences()
                .getString(PreferencesConstants.PREF_KEY_PROTOCOL, VPNProtocol.Wireguard.name()));
    }

    public void setSavedProtocol(VPNProtocol protocol) {
        PreferenceManager.getSharedPreferences().edit().putString(PreferencesConstants.PREF_KEY_PROTOCOL, protocol.name()).apply();
        // The preference is written before subscribers are told, so a subscriber that reads it
        // gets the new value.
        Prefs.savedProtocol.onNext(protocol);
    }

    public String getSavedAddress() {
        return PreferenceManager.getSharedPreferences().getString(KEY_SAVED_ADDRESS, "");
    }

    public String getSavedDomain() {
        return PreferenceManager.getSharedPreferences().getString(KEY_SAVED_DOMAIN, "");
    }

    public String getWgPort() {
        return PreferenceManager.getSharedPreferences().getString(KEY_WG_PORT, "");
    }

    public String getWgDns() {
        return PreferenceManager.getSharedPreferences().getString(KEY_WG_DNS, "");
    }

    public String getWgPublicKey() {
        return PreferenceManager.getSharedPreferences().getString(KEY_WG_PUBLIC_KEY, "");
    }

    /**
     * Saves the chosen server and its flag with the WireGuard peer data of its city, and puts the
     * city at the head of the recents.
     */
    public void setSavedAddress(String address, String domain, City city) {
        // One editor, so the address, domain and the three WireGuard values are applied together.
        PreferenceManager.getSharedPreferences().edit()
                .putString(KEY_SAVED_ADDRESS, address)
                .putString(KEY_SAVED_DOMAIN, domain)
                .putString(KEY_WG_PORT, city.getWgPort())
                .putString(KEY_WG_DNS, city.getWgDns())
                .putString(KEY_WG_PUBLIC_KEY, city.getWgPublicKey())
                .apply();
        Prefs.setSelectedServerName(city.getDescription());
        Prefs.setCountryFlag(city.getCountryCode());
        Prefs.savedServer.onNext(city);
        // The address is recorded first so that the rebuild below includes it.
        ServerHelper.addCountryToRecent(address, SERVERS_SET);
        countriesRecent = buildRecents(allCities);
    }

    /**
     * Stops whichever tunnel is up.
     */
    public void disconnectIfConnected() {
        // Does nothing unless connectionIsBusy is set.
        if (!connectionIsBusy) {
            return;
        }
        // The saved protocol decides which tunnel is stopped.
        if (getSavedProtocol() == VPNProtocol.Wireguard) {
            WireguardHelper.disconnect(NotificationHelper.NOTIFICATION_ID_DISCONNECT);
        } else if (mService != null && mService.getManagement() != null) {
            mService.setForceDisconnect(true);
            mService.getManagement().stopVPN(false);
        }
    }

    private Set<String> getFavouriteAddresses() {
        // This is a copy because the set returned by getStringSet must not be modified.
        return new HashSet<>(PreferenceManager.getSharedPreferences()
                .getStringSet(PreferencesConstants.PREF_KEY_FAVORITE_CITIES + SERVERS_SET, new HashSet<>()));
    }

    public void setLocationFavourite(String address, boolean favourite) {
        Set<String> favourites = getFavouriteAddresses();
        if (favourite) {
            favourites.add(address);
        } else {
            favourites.remove(address);
        }
        PreferenceManager.getSharedPreferences().edit()
                .putStringSet(PreferencesConstants.PREF_KEY_FAVORITE_CITIES + SERVERS_SET, favourites).apply();
        // The flag is updated on the shared City objects so the country and recommended lists show
        // it too.
        for (City city : allCities) {
            if (city.getAddress().equals(address)) {
                city.setIsFavourite(favourite);
            }
        }
        countriesFavorite = buildFavourites(allCities, favourites);
    }

    /**
     * First city with this exact description, or null.
     */
    public City getCityByCityName(String description) {
        for (City city : allCities) {
            if (city.getDescription().equals(description)) {
                return city;
            }
        }
        return null;
    }

    /**
     * Numbers the groups from offset. With offset 5 and three countries, they get 5, 6 and 7.
     */
    public static void processPositions(List<CountryWithServers> list, int offset) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setPosition(offset + i);
        }
    }

    /**
     * Builds every list of the location screen anew, so screens holding the old lists are not
     * changed under them. The same City objects are shared by all lists.
     */
    public void saveServersData(List<ServerData> servers, BaseFragment.OnServerListFetchedListener listener) {
        // Nothing is assigned until every list is built. A failure leaves the previous lists in
        // place and is reported to the listener.
        try {
            Set<String> favourites = getFavouriteAddresses();
            List<City> cities = new ArrayList<>();
            // LinkedHashMap keeps each country's cities in server order.
            Map<String, List<City>> byCountry = new LinkedHashMap<>();
            // A refresh keeps the filter entries already listed, and so the choices of an open
            // filter, which it would otherwise reset under the location list.
            Map<String, Category> listed = new HashMap<>();
            for (Category category : categories) {
                listed.put(category.getData(), category);
            }
            List<Category> tags = new ArrayList<>();
            // A new "All" entry starts chosen. New tag entries start unchosen and greyed out.
            tags.add(listed.containsKey("All") ? listed.get("All") : new Category("All", true, false));
            Set<String> tagNames = new HashSet<>();
            for (ServerData server : servers) {
                City city = City.from(server);
                city.setIsFavourite(favourites.contains(city.getAddress()));
                cities.add(city);
                List<City> countryCities = byCountry.get(city.getCountryCode());
                if (countryCities == null) {
                    countryCities = new ArrayList<>();
                    byCountry.put(city.getCountryCode(), countryCities);
                }
                countryCities.add(city);
                for (String tag : city.getTags()) {
                    // Set.add is false for a tag already seen, so each tag is listed once, in
                    // first-seen order.
                    if (tagNames.add(tag)) {
                        tags.add(listed.containsKey(tag) ? listed.get(tag) : new Category(tag, false, true));
                    }
                }
            }

            List<CountryWithServers> countries = new ArrayList<>();
            for (Map.Entry<String, List<City>> entry : byCountry.entrySet()) {
                countries.add(new CountryWithServers(countryName(entry.getKey()), entry.getKey(), entry.getValue(), false));
            }
            // Sorted by readable country name, not by code.
            Collections.sort(countries, Comparator.comparing(CountryWithServers::getCountry));

            List<City> recommended = new ArrayList<>();
            for (City city : cities) {
                if (city.isRecommended()) {
                    recommended.add(city);
                }
            }
            // Cities with no order go last. The sort is stable, so ties keep server order.
            Collections.sort(recommended, Comparator.comparing(City::getRecommended_order,
                    Comparator.nullsLast(Comparator.naturalOrder())));

            allCities = cities;
            countryServers = countries;
            recommendedCities = recommended;
            countriesFavorite = buildFavourites(cities, favourites);
            countriesRecent = buildRecents(cities);
            // Tags no longer on any server drop out of the filter.
            categories = tags;
        } catch (Exception e) {
            if (listener != null) {
                listener.onFailedToFetch(e);
            }
            return;
        }
        if (listener != null) {
            listener.onFetched();
        }
    }

    private static String countryName(String code) {
        return code == null ? "" : new Locale("", code).getDisplayCountry(Locale.ENGLISH);
    }

    /**
     * A one-city group, so favourites and recents render with the country row adapter.
     */
    private static CountryWithServers single(City city) {
        List<City> one = new ArrayList<>();
        one.add(city);
        return new CountryWithServers(countryName(city.getCountryCode()), city.getCountryCode(), one, false);
    }

    private static List<CountryWithServers> buildFavourites(List<City> cities, Set<String> favourites) {
        List<CountryWithServers> result = new ArrayList<>();
        for (City city : cities) {
            if (favourites.contains(city.getAddress())) {
                result.add(single(city));
            }
        }
        return result;
    }

    /**
     * Most recent first; an entry whose server is no longer listed is skipped.
     */
    private static List<CountryWithServers> buildRecents(List<City> cities) {
        List<String> recents = new ArrayList<>(ServerHelper.getRecentCountrySet(SERVERS_SET));
        // Newest first by the time ServerHelper resolves from each entry.
        Collections.sort(recents, (a, b) -> Long.compare(ServerHelper.resolveTime(b), ServerHelper.resolveTime(a)));
        List<CountryWithServers> result = new ArrayList<>();
        for (String recent : recents) {
            // The part before the first "_" is taken as the address. An address containing "_"
            // would match nothing.
            String address = recent.split("_")[0];
            for (City city : cities) {
                if (city.getAddress().equals(address)) {
                    result.add(single(city));
                    // One row per recent entry, even if two cities share the address.
                    break;
                }
            }
        }
        return result;
    }
}
