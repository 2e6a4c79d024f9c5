/*
 * Keeps a started service running only long enough to bring up the VPN from the saved address. It
 * shows a high-priority connecting notification first. When isObserve is false and an address is
 * saved, it passes the address to the shared connect view model, loads the profile and asks
 * ConnectActivity to start the VPN through onVPNPrepareListener. If no template is held yet, it
 * observes the template task and continues once a template arrives. Each path the shown code
 * finishes removes the notification and stops the service; the route API is set up on every start
 * where one is cached.
 */
package com.brinovio.BrinoVio;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.brinovio.BrinoVio.helper.RoutingHelper;
import com.brinovio.BrinoVio.logs.LogController;
import com.brinovio.BrinoVio.net.DataRepository;
import com.brinovio.BrinoVio.screen.connect.ConnectActivity;
import com.brinovio.BrinoVio.screen.connect.viewmodel.ConnectViewModel;
import com.brinovio.BrinoVio.viewmodel.Observer;
import com.brinovio.BrinoVio.viewmodel.Result;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VPNLaunchHelper;

public class AutoStartService extends Service {

    private ConnectViewModel connectViewModel;
    /**
     * Set to true by loadVpnProfile when a load is asked for while no template is held;
     * onStartCommand resets it once prepareVpn returns.
     */
    private boolean prepare;
    /**
     * Keeps templateObserver from being registered twice, and makes it ignore every delivery after
     * the first.
     */
    private boolean waitingForTemplates;
    private static boolean isObserve = false;

    public AutoStartService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered, so the service can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("trustedLogs", "onsStart command autostart service");

        // The notification goes up before any other work so the service is visible while the
        // connection is set up.
        OpenVPNService.showNotification(this,
                getString(R.string.title_connecting_to_service),
                getString(R.string.message_service_connecting),
                OpenVPNService.NotificationAction.NONE,
                NotificationCompat.PRIORITY_HIGH,
                true, false);

        connectViewModel = ApplicationController.getInstance().connectViewModel;
        if (!isObserve) {
            String address = ApplicationController.getInstance().getSavedAddress();

            LogController.getInstance().logEvent("service " + address);

            // An empty saved address skips the auto connect and stops the service; the route API
            // init below still runs.
            if (!address.isEmpty()) {

                connectViewModel.setAddress(address);

                loadVpnProfile(true);

                prepareVpn(onVPNPrepareListener);

                prepare = false;
            } else {
                stopForeground(true);
                stopSelf();
            }
        }

        String routeApi = RoutingHelper.getCachedDomainRouteAPI();
        if (!routeApi.isEmpty()){
            DataRepository.init(routeApi);
        }

        // START_STICKY lets the system restart the service after it is killed, which runs this
        // method again.
        return Service.START_STICKY;
    }

    /**
     * Both callbacks end the service: onPrepare gets an intent but does not launch it, and
     * onPrepared starts OpenVPN first.
     */
    private final ConnectActivity.OnVPNPrepareListener onVPNPrepareListener = new ConnectActivity.OnVPNPrepareListener() {

        @Override
        public void onPrepare(Intent intent, int requestKey) {
            Log.d("connectFeaturesLogs", "from OnPrepare 874564");
            stopForeground(true);
            stopSelf();
        }

        @Override
        public void onPrepared(int requestCode, int resultCode) {
            Log.d("connectFeaturesLogs", "from OnPrepare 94545");
            // Uses the profile that the view model built in the latest loadVpnProfile or
            // processOpenVPNTemplate call.
            VPNLaunchHelper.startOpenVpn(connectViewModel.getVpnProfile(), AutoStartService.this);

            stopForeground(true);
            stopSelf();
        }
    };

    /**
     * Returns the view model's load result unchanged; the argument only decides whether the
     * prepare field is set.
     */
    private boolean loadVpnProfile(boolean prepare) {
        if (connectViewModel.getTemplate() == null && prepare) {
            this.prepare = prepare;
        }

        return connectViewModel.loadVpnProfile();
    }

    private void prepareVpn(ConnectActivity.OnVPNPrepareListener listener) {
        // The profile is loaded a second time here; startVpn runs only if that load reports
        // success. After a cold start the templates are fetched first, and the connection goes on
        // once they are in; a profile that cannot be built from a held template stops the service.
        if (loadVpnProfile(true)) {
            ConnectActivity.startVpn(AutoStartService.this, listener);
        } else if (connectViewModel.getTemplate() == null && !waitingForTemplates) {
            waitingForTemplates = true;
            // observeForever is used because a service has no lifecycle owner to tie the observer
            // to.
            connectViewModel.getLiveData(ConnectViewModel.Task.GET_TEMPLATE).observeForever(templateObserver);
        } else if (connectViewModel.getTemplate() != null) {
            stopForeground(true);
            stopSelf();
        }
    }

    private final Observer<Object> templateObserver = new Observer<Object>() {
        @Override
        public void onDataChanged(Result<Object> result) {
            // Only one delivery is acted on; the flag is cleared first so a later value does not
            // start the VPN again.
            if (!waitingForTemplates) {
                return;
            }
            waitingForTemplates = false;
            try {
                // A template that cannot be processed throws, which is logged and ends the service
                // without starting the VPN.
                connectViewModel.processOpenVPNTemplate(result);
                ConnectActivity.startVpn(AutoStartService.this, onVPNPrepareListener);
            } catch (Exception e) {
                LogController.getInstance().logEventFail("service_template", e.toString());
                stopForeground(true);
                stopSelf();
            }
        }
    };
}
