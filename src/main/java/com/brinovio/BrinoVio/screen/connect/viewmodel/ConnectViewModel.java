/*
 * Gathers what a connect screen needs for an OpenVPN connection: the server list, account and
 * service info, and OpenVPN templates. Results come back through per-task live data or listener
 * callbacks. Fetched templates are Base64-decoded into shared TCP and UDP fields on the
 * application controller, and the bundled template fills both when the fetch failed.
 * loadVpnProfileInternal picks the template for the saved protocol and fills in port, protocol and
 * hostname for the saved address. It then parses the text into a VpnProfile with credentials and
 * split-tunnel settings and registers it with the profile manager. loadVpnProfile builds at once
 * if a template exists, otherwise it requests one; processOpenVPNTemplate takes a result shaped
 * like the one GET_TEMPLATE posts and finishes by building the profile.
 */
package com.brinovio.BrinoVio.screen.connect.viewmodel;

import android.app.Application;
import android.util.Base64;
import android.util.Log;

import com.brinovio.BrinoVio.ApplicationController;
import com.brinovio.BrinoVio.ErrorHelper;
import com.brinovio.BrinoVio.PreferenceManager;
import com.brinovio.BrinoVio.PreferencesConstants;
import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.RetrofitClass;
import com.brinovio.BrinoVio.data.servers.City;
import com.brinovio.BrinoVio.fragment.BaseFragment;
import com.brinovio.BrinoVio.helper.RoutingHelper;
import com.brinovio.BrinoVio.logs.LogController;
import com.brinovio.BrinoVio.model.AccountResponse;
import com.brinovio.BrinoVio.model.servers.OpenVPNTemplateResponse;
import com.brinovio.BrinoVio.model.service.ServiceResponse;
import com.brinovio.BrinoVio.net.WireguardResponse;
import com.brinovio.BrinoVio.screen.settings.VPNProtocol;
import com.brinovio.BrinoVio.utils.LoginUtil;
import com.brinovio.BrinoVio.viewmodel.Error;
import com.brinovio.BrinoVio.viewmodel.Result;
import com.brinovio.BrinoVio.viewmodel.ViewModel;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.ProfileManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * getTasks hands every Task constant to the base ViewModel, and getLiveData(task) returns the
 * stream that the network callbacks below post to.
 */
public class ConnectViewModel extends ViewModel<ConnectViewModel.Task> {

    private boolean isGetProfileInfoDone = false;
    private boolean isGetActiveServiceDone = false;

    /**
     * Overwritten with the saved address on every profile build, so a value from setAddress lasts
     * only until the next build.
     */
    private String address;
    /**
     * Null until loadVpnProfileInternal completes; each later build replaces it with a new
     * profile.
     */
    private VpnProfile vpnProfile;

    public ConnectViewModel(Application application) {
        super(application);
    }

    @Override
    protected Task[] getTasks() {
        return Task.values();
    }

    /**
     * The Rx result is observed on the main thread. Success passes the locations and the listener
     * to the controller. Failure notifies the listener, shows a connection error and logs the
     * message. The subscription is held in compositeDisposable.
     */
    public void fetchServers(final BaseFragment.OnServerListFetchedListener onLocationsFetchListener) {
        final LogController logController = LogController.getInstance();
        compositeDisposable.add(repository.getServers(LoginUtil.getToken(getApplication()))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(locations -> {
                    ApplicationController.getInstance().saveServersData(locations, onLocationsFetchListener);
                    logController.logEventSuccess("servers_list_refresh_success");
                    logController.firebaseLog("server_refresh");

                }, throwable -> {
                    onLocationsFetchListener.onFailedToFetch(throwable);
                    ErrorHelper.show(R.string.error_internet_connection);
                    logController.logEventFail("servers_list_refresh_error", throwable.getMessage());

                }));
    }


    /**
     * Chains two Retrofit calls: the service request is sent only after the account request
     * returns 200. The account is saved only when both return 200, and FETCH_SERVER then gets an
     * empty Result. Any other status, including other 2xx codes such as 204, or a transport
     * failure posts Error. Callbacks arrive asynchronously, so postValue is used.
     */
    public void fetchServices() {

        // Retrofit base URLs must end in "/", so one is appended to the cached route.
        String url = RoutingHelper.getCachedDomainRouteAPI() + "/";

        RetrofitClass.getInstance(url).getMainBulletApi().getAccountProfileConnect("Bearer " + LoginUtil.getToken(getApplication())
                , "brinovio-android-2.3.4:370").enqueue(new Callback<AccountResponse>() {
            @Override
            public void onResponse(Call<AccountResponse> call, Response<AccountResponse> accountResponse) {
                if (accountResponse.code() == 200) {
                    Log.d("reachedHereLogs", "1257865");
                    RetrofitClass.getInstance(url).getMainBulletApi().getServiceInfoConnect("Bearer " + LoginUtil.getToken(getApplication())
                            , "brinovio-android-2.3.4:370").enqueue(new Callback<ServiceResponse>() {
                        @Override
                        public void onResponse(Call<ServiceResponse> call, Response<ServiceResponse> serviceResponse) {

                            if (serviceResponse.code() == 200) {

                                // Both bodies are saved in one call, so account and service info
                                // always come from the same fetch.
                                ApplicationController.getInstance().saveAccountInfo(accountResponse.body(), serviceResponse.body());
                                Log.d("reachedHereLogs", "23423423");
                                getLiveData(Task.FETCH_SERVER).postValue(new Result<>());

                            } else {
                                Log.d("reachedHereLogs", "7454352");
                                getLiveData(Task.FETCH_SERVER).postValue(new Error<>());

                            }

                        }

                        @Override
                        public void onFailure(Call<ServiceResponse> call, Throwable t) {
                            getLiveData(Task.FETCH_SERVER).postValue(new Error<>());
                            Log.d("reachedHereLogs", "43635");

                        }
                    });
                } else {
                    Log.d("reachedHereLogs", "96353");
                    getLiveData(Task.FETCH_SERVER).postValue(new Error<>());

                }

            }

            @Override
            public void onFailure(Call<AccountResponse> call, Throwable t) {
                Log.d("reachedHereLogs", "3457546");
                getLiveData(Task.FETCH_SERVER).postValue(new Error<>());

            }
        });

    }

    /**
     * On 200 the template list goes to GET_TEMPLATE as a Result. Otherwise GET_TEMPLATE gets an
     * Error carrying the HTTP status message or the throwable's message.
     */
    public void getOpenVPNTemplate() {

        String url = RoutingHelper.getCachedDomainRouteAPI() + "/";

        RetrofitClass.getInstance(url).getMainBulletApi().getOpenVPNTemplateConnect("Bearer " + LoginUtil.getToken(getApplication())
                , "brinovio-android-2.3.4:370").enqueue(new Callback<List<OpenVPNTemplateResponse>>() {
            @Override
            public void onResponse(Call<List<OpenVPNTemplateResponse>> call, Response<List<OpenVPNTemplateResponse>> response) {
                if (response.code() == 200) {
                    Log.d("reachedHereLogs", "response size list " + response.body().size());
                    getLiveData(Task.GET_TEMPLATE).postValue(new Result<>(response.body()));


                } else {
                    getLiveData(Task.GET_TEMPLATE).postValue(new Error<>(response.message()));


                }
            }

            @Override
            public void onFailure(Call<List<OpenVPNTemplateResponse>> call, Throwable t) {
                getLiveData(Task.GET_TEMPLATE).postValue(new Error<>(t.getMessage()));

            }
        });
    }


    /**
     * On success, each template whose id matches one of the two ids is decoded from Base64 as
     * UTF-8 into the TCP or UDP slot. Unknown ids are ignored, a repeated id leaves the last one,
     * and a slot with no match keeps its earlier value. On failure both slots get the bundled
     * template. Decoding and parse errors propagate to the caller.
     */
    public void processOpenVPNTemplate(Result<Object> result) throws IOException, ConfigParser.ConfigParseError {

        if (result.isSuccessful()) {

            // Unchecked cast; it relies on a successful result carrying the list posted by
            // getOpenVPNTemplate.
            List<OpenVPNTemplateResponse> templates = (List<OpenVPNTemplateResponse>) result.getData();

            for (OpenVPNTemplateResponse openVPNTemplateResponse : templates) {

                switch (openVPNTemplateResponse.getId()) {
                    case "android_ovpntcptpl":
                        ApplicationController.getInstance().openVpnConfigTCP = new String(Base64.decode(openVPNTemplateResponse.getTemplate(), Base64.DEFAULT), StandardCharsets.UTF_8);
                        break;
                    case "android_ovpnudptpl":
                        ApplicationController.getInstance().openVpnConfigUDP = new String(Base64.decode(openVPNTemplateResponse.getTemplate(), Base64.DEFAULT), StandardCharsets.UTF_8);
                        break;
                }
            }
        } else {

            ApplicationController.getInstance().openVpnConfigTCP = getLocalTemplate();
            ApplicationController.getInstance().openVpnConfigUDP = getLocalTemplate();

        }

        loadVpnProfileInternal();


    }

    /**
     * TCP selects the TCP slot and every other protocol selects UDP. The result is null until a
     * template has been stored for that slot.
     */
    public String getTemplate() {

        if (ApplicationController.getInstance().getSavedProtocol().equals(VPNProtocol.TCP)) {

            return ApplicationController.getInstance().openVpnConfigTCP;
        } else {

            return ApplicationController.getInstance().openVpnConfigUDP;
        }


    }


    /**
     * A non-200 response calls onSuccess(null) rather than onError, so the listener must treat
     * null as no config. Only transport failures reach onError.
     */
    public void loadWireguardConfig(BaseFragment.OnWgConfigFetchListener onWgConfigFetchListener) {

        String url = RoutingHelper.getCachedDomainRouteAPI() + "/";

        if (url != null && !url.isEmpty()) {

            RetrofitClass.getInstance(url).getMainBulletApi().getWireguard("Bearer " + LoginUtil.getToken(getApplication())).enqueue(new Callback<List<WireguardResponse>>() {
                @Override
                public void onResponse(Call<List<WireguardResponse>> call, Response<List<WireguardResponse>> response) {

                    if (response.code() == 200) {
                        Log.d("alwaysOnLogs", "534 response code ==200");
                        onWgConfigFetchListener.onSuccess(response.body());

                    } else {
                        onWgConfigFetchListener.onSuccess(null);

                    }
                }

                @Override
                public void onFailure(Call<List<WireguardResponse>> call, Throwable t) {

                    onWgConfigFetchListener.onError(t);
                }
            });

        }


    }

    /**
     * Returns true whenever it finishes without throwing. A null template for the protocol falls
     * back to the bundled one.
     */
    public boolean loadVpnProfileInternal() throws IOException, ConfigParser.ConfigParseError {

        String template = getTemplate();

        if (template == null) {
            template = getLocalTemplate();
        }

        VPNProtocol protocol = ApplicationController.getInstance().getSavedProtocol();
        // These defaults stay only when no city's address matches the saved address.
        String port = protocol.equals(VPNProtocol.TCP) ? "443" : "1194"; //default port, based on protocol
        String proto = protocol.equals(VPNProtocol.TCP) ? "tcp" : "udp";

        address = ApplicationController.getInstance().getSavedAddress();

        List<City> cities = ApplicationController.getInstance().allCities;

        // Every city with a matching address overwrites the port, so the last match wins. Example:
        // protocol UDP and a matching city whose UDP port is "1195" gives port "1195" and proto
        // "udp".
        for (City city : cities) {
            if (city.getAddress().equals(address)) {
                port = protocol.equals(VPNProtocol.TCP) ? city.getOpenVpnTcpPort() :
                        city.getOpenVpnUdpPort();
            }
        }


        // replace substitutes every occurrence of each placeholder. A null port or saved address
        // makes it throw NullPointerException.
        template = template.replace("[port]", port);
        template = template.replace("[proto]", proto);
        template = template.replace("[hostname]", address);

        // getBytes and InputStreamReader both use the platform default charset, so the bytes
        // decode back to the same text.
        InputStream stream = new ByteArrayInputStream(template.getBytes());
        ConfigParser parser = new ConfigParser();
        InputStreamReader inputStreamReader = new InputStreamReader(stream);

        parser.parseConfig(inputStreamReader);

        // Credentials are set on the converted profile because the template's auth-user-pass line
        // carries none.
        vpnProfile = parser.convertProfile();
        vpnProfile.mName = "BrinoVio";
        vpnProfile.mUsername = ApplicationController.getInstance().username;
        vpnProfile.mPassword = ApplicationController.getInstance().password;
        // Split tunnelling: the listed apps bypass the tunnel, or in inverted mode only they use it.
        if (PreferenceManager.getSharedPreferences().getBoolean(PreferencesConstants.KEY_SPLIT_TUNNELING, false)) {
            // Copied into a new HashSet, because the set returned by SharedPreferences must not be
            // modified.
            vpnProfile.mAllowedAppsVpn = new HashSet<>(PreferenceManager.getSharedPreferences()
                    .getStringSet(PreferencesConstants.KEY_SPLIT_TUNNELING_LIST, new HashSet<>()));
            // Inverted mode false sets mAllowedAppsVpnAreDisallowed to true; inverted mode true
            // sets it to false.
            vpnProfile.mAllowedAppsVpnAreDisallowed = !PreferenceManager.getSharedPreferences()
                    .getBoolean(PreferencesConstants.KEY_INVERTED_MODE, false);
        }

        // Each build adds a new profile object with the same name to the ProfileManager.
        ProfileManager.getInstance(getApplication()).addProfile(vpnProfile);

        return true;

    }

    /**
     * Returns true only when a template was present and the profile was built. Otherwise it starts
     * the asynchronous template fetch and returns false. Any exception is printed, recorded to
     * Crashlytics with its message, and also yields false.
     */
    public boolean loadVpnProfile() {
        try {

            if (getTemplate() != null) {
                return loadVpnProfileInternal();
            }


            getOpenVPNTemplate();

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(new Exception("loadVpnProfile error = " + e.getLocalizedMessage()));
        }

        return false;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Null until a profile has been built.
     */
    public VpnProfile getVpnProfile() {
        return vpnProfile;
    }


    // Bundled fallback OpenVPN template, used when no template was fetched
    public String getLocalTemplate(){

        // Builds a new string on each call. The [proto], [hostname] and [port] placeholders are
        // filled by loadVpnProfileInternal.
        return "client\n" +
                "dev tun\n" +
                "proto [proto]\n" +
                "remote [hostname] [port]\n" +
                "resolv-retry infinite\n" +
                "nobind\n" +
                "tun-mtu 1500\n" +
                "tun-mtu-extra 32\n" +
                "mssfix 1300\n" +
                "persist-key\n" +
                "persist-tun\n" +
                "ping 15\n" +
                "ping-restart 45\n" +
                "ping-timer-rem\n" +
                "key-direction 1\n" +
                "mute 10\n" +
                "auth-user-pass\n" +
                "comp-lzo\n" +
                "verb 3\n" +
                "pull\n" +
                "fast-io\n" +
                "cipher AES-256-CBC\n" +
                "<ca>\n" +
                "-----BEGIN CERTIFICATE-----\n" +
                "MIIFATCCAumgAwIBAgIRAKc9ZKBASymy5TLOEp57N98wDQYJKoZIhvcNAQELBQAw\n" +
                "GjEYMBYGA1UEAwwPRmFrZSBMRSBSb290IFgxMB4XDTE2MDMyMzIyNTM0NloXDTM2\n" +
                "MDMyMzIyNTM0NlowGjEYMBYGA1UEAwwPRmFrZSBMRSBSb290IFgxMIICIjANBgkq\n" +
                "hkiG9w0BAQEFAAOCAg8AMIICCgKCAgEA+pYHvQw5iU3v2b3iNuYNKYgsWD6KU7aJ\n" +
                "diddtZQxSWYzUI3U0I1UsRPTxnhTifs/M9NW4ZlV13ZfB7APwC8oqKOIiwo7IwlP\n" +
                "xg0VKgyz+kT8RJfYr66PPIYP0fpTeu42LpMJ+CKo9sbpgVNDZN2z/qiXrRNX/VtG\n" +
                "TkPV7a44fZ5bHHVruAxvDnylpQxJobtCBWlJSsbIRGFHMc2z88eUz9NmIOWUKGGj\n" +
                "EmP76x8OfRHpIpuxRSCjn0+i9+hR2siIOpcMOGd+40uVJxbRRP5ZXnUFa2fF5FWd\n" +
                "O0u0RPI8HON0ovhrwPJY+4eWKkQzyC611oLPYGQ4EbifRsTsCxUZqyUuStGyp8oa\n" +
                "aoSKfF6X0+KzGgwwnrjRTUpIl19A92KR0Noo6h622OX+4sZiO/JQdkuX5w/HupK0\n" +
                "A0M0WSMCvU6GOhjGotmh2VTEJwHHY4+TUk0iQYRtv1crONklyZoAQPD76hCrC8Cr\n" +
                "IbgsZLfTMC8TWUoMbyUDgvgYkHKMoPm0VGVVuwpRKJxv7+2wXO+pivrrUl2Q9fPe\n" +
                "Kk055nJLMV9yPUdig8othUKrRfSxli946AEV1eEOhxddfEwBE3Lt2xn0hhiIedbb\n" +
                "Ftf/5kEWFZkXyUmMJK8Ra76Kus2ABueUVEcZ48hrRr1Hf1N9n59VbTUaXgeiZA50\n" +
                "qXf2bymE6F8CAwEAAaNCMEAwDgYDVR0PAQH/BAQDAgEGMA8GA1UdEwEB/wQFMAMB\n" +
                "Af8wHQYDVR0OBBYEFMEmdKSKRKDm+iAo2FwjmkWIGHngMA0GCSqGSIb3DQEBCwUA\n" +
                "A4ICAQBCPw74M9X/Xx04K1VAES3ypgQYH5bf9FXVDrwhRFSVckria/7dMzoF5wln\n" +
                "uq9NGsjkkkDg17AohcQdr8alH4LvPdxpKr3BjpvEcmbqF8xH+MbbeUEnmbSfLI8H\n" +
                "sefuhXF9AF/9iYvpVNC8FmJ0OhiVv13VgMQw0CRKkbtjZBf8xaEhq/YqxWVsgOjm\n" +
                "dm5CAQ2X0aX7502x8wYRgMnZhA5goC1zVWBVAi8yhhmlhhoDUfg17cXkmaJC5pDd\n" +
                "oenZ9NVhW8eDb03MFCrWNvIh89DDeCGWuWfDltDq0n3owyL0IeSn7RfpSclpxVmV\n" +
                "/53jkYjwIgxIG7Gsv0LKMbsf6QdBcTjhvfZyMIpBRkTe3zuHd2feKzY9lEkbRvRQ\n" +
                "zbh4Ps5YBnG6CKJPTbe2hfi3nhnw/MyEmF3zb0hzvLWNrR9XW3ibb2oL3424XOwc\n" +
                "VjrTSCLzO9Rv6s5wi03qoWvKAQQAElqTYRHhynJ3w6wuvKYF5zcZF3MDnrVGLbh1\n" +
                "Q9ePRFBCiXOQ6wPLoUhrrbZ8LpFUFYDXHMtYM7P9sc9IAWoONXREJaO08zgFtMp4\n" +
                "8iyIYUyQAbsvx8oD2M8kRvrIRSrRJSl6L957b4AFiLIQ/GgV2curs0jje7Edx34c\n" +
                "idWw1VrejtwclobqNMVtG3EiPUIpJGpbMcJgbiLSmKkrvQtGng==\n" +
                "-----END CERTIFICATE-----\n" +
                "</ca>\n" +
                "<tls-auth>\n" +
                "-----BEGIN OpenVPN Static key V1-----\n" +
                "<TLS_AUTH_STATIC_KEY>\n" +
                "-----END OpenVPN Static key V1-----\n" +
                "</tls-auth>";
    }

    /**
     * FETCH_SERVER reports the outcome of fetchServices with no data. GET_TEMPLATE carries the
     * template list or an error message.
     */
    public enum Task {
        FETCH_SERVER,
        GET_TEMPLATE

    }

}
