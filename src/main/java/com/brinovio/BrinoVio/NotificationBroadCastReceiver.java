/*
 * Handles notification button broadcasts that either disconnect the VPN or release the kill
 * switch. It acts on whichever service instance was last passed to register or registerSample. A
 * registered OpenVPN service takes precedence: the saved protocol then chooses between the
 * WireGuard path and stopping OpenVPN through its management interface. Otherwise the foreground
 * sample service handles both actions on its own. Whenever the kill-switch action is handled, it
 * ends with SettingsHelper.unlockInternetAccess.
 */
package com.brinovio.BrinoVio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinovio.BrinoVio.helper.SettingsHelper;
import com.brinovio.BrinoVio.screen.settings.VPNProtocol;

import de.blinkt.openvpn.core.ForegroundServiceSample;
import de.blinkt.openvpn.core.OpenVPNService;

public class NotificationBroadCastReceiver extends BroadcastReceiver {
    /**
     * Static, so every receiver instance sees the service handed in by register; stays null until
     * register is called.
     */
    private static OpenVPNService service;
    private static ForegroundServiceSample serviceSample;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Which service has been registered picks the branch; if neither has been registered, the
        // broadcast is ignored.
        if (service != null) {
            switch (intent.getAction()) {
                case "action_disconnect": {

                    // Disconnecting needs the OpenVPN management interface; without it this action
                    // does nothing.
                    if (service != null && service.getManagement() != null) {
                        // On WireGuard the forced-disconnect flag is set on the sample service
                        // before that service is stopped, then the WireGuard tunnel is
                        // disconnected and a dismissible Disconnected notification is posted with
                        // the disconnect id.
                        if (ApplicationController.getInstance().getSavedProtocol().equals(VPNProtocol.Wireguard)) {
                            serviceSample.setForceDisconnect(true);
                            context.stopService(new Intent(context, ForegroundServiceSample.class));
                            WireguardHelper.disconnect(NotificationHelper.NOTIFICATION_ID_DISCONNECT);
                            NotificationHelper.dismissibleNotification(NotificationHelper.NOTIFICATION_ID_DISCONNECT, context);
                        } else {
                            // Marks the stop as forced before asking management to stop the VPN.
                            service.setForceDisconnect(true);
                            service.getManagement().stopVPN(false);
                        }
                    }
                }
                break;
                case "action_kill_switch": {
                    if (ApplicationController.getInstance().getSavedProtocol().equals(VPNProtocol.Wireguard)) {
                        ForegroundServiceSample.stop(context, NotificationHelper.NOTIFICATION_ID_KILLSWITCH);
                    } else {
                        if (service != null) {
                            service.stopForeground();
                        }
                    }
                    SettingsHelper.unlockInternetAccess();
                }
                break;
            }
        } else if (serviceSample != null) {
            if ("action_disconnect".equals(intent.getAction())) {
                serviceSample.setForceDisconnect(true);
                WireguardHelper.disconnect(NotificationHelper.NOTIFICATION_ID_DISCONNECT);
            } else if ("action_kill_switch".equals(intent.getAction())) {
                ForegroundServiceSample.stop(context, NotificationHelper.NOTIFICATION_ID_KILLSWITCH);
                SettingsHelper.unlockInternetAccess();
            }
        }
    }

    public static void register(OpenVPNService s) {
        service = s;
    }

    public static void unregister() {


    }

    public static void registerSample(ForegroundServiceSample s) {
        serviceSample = s;
    }
}
