// Stand-in for the ics-openvpn library (de.blinkt.openvpn, not on Maven Central). This is not the
// real library: the foreground service that keeps a WireGuard connection or an internet lock alive,
// with its notification.
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.brinovio.BrinoVio.NotificationBroadCastReceiver;
import com.brinovio.BrinoVio.NotificationHelper;
import com.brinovio.BrinoVio.helper.SettingsHelper;

/**
 * Modes: 70 (bullet shield) and 80 (kill switch) block internet access through
 * SettingsHelper.lockInternetAccessWG; any other mode (10: WireGuard connected) only shows the
 * connected notification.
 */
public class ForegroundServiceSample extends Service {
    private static final String EXTRA_MODE = "mode";
    private static final int NOTIFICATION_ID = 3;
    /** The service while it blocks internet access (mode 70 or 80), else null. */
    private static ForegroundServiceSample lock;
    private boolean forceDisconnect;

    public static void start(Context context, int mode) {
        ContextCompat.startForegroundService(context,
                new Intent(context, ForegroundServiceSample.class).putExtra(EXTRA_MODE, mode));
    }

    /** Stops the service, whatever mode it runs in. */
    public static void stop(Context context, int mode) {
        VpnStatus.logInfo("ForegroundServiceSample stop, mode " + mode);
        context.stopService(new Intent(context, ForegroundServiceSample.class));
    }

    /**
     * Ends the foreground state of a running lock, with its notification, and stops the service;
     * OpenVPNService.stopForeground ends the kill switch through this.
     */
    static void stopLock() {
        ForegroundServiceSample service = lock;
        lock = null;
        if (service != null) {
            service.stopForeground(true);
            service.stopSelf();
        }
    }

    /** Marks the coming stop as asked for by the user. */
    public void setForceDisconnect(boolean forceDisconnect) {
        this.forceDisconnect = forceDisconnect;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationBroadCastReceiver.registerSample(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int mode = intent == null ? 10 : intent.getIntExtra(EXTRA_MODE, 10);
        VpnStatus.logInfo("ForegroundServiceSample start, mode " + mode);
        lock = mode == NotificationHelper.NOTIFICATION_ID_BULLETSHIELD || mode == NotificationHelper.NOTIFICATION_ID_KILLSWITCH ? this : null;
        if (mode == NotificationHelper.NOTIFICATION_ID_BULLETSHIELD || mode == NotificationHelper.NOTIFICATION_ID_KILLSWITCH) {
            startForeground(NOTIFICATION_ID, OpenVPNService.buildNotification(this,
                    mode == NotificationHelper.NOTIFICATION_ID_BULLETSHIELD ? "Bullet shield" : "Kill switch", "Internet access is blocked.",
                    OpenVPNService.NotificationAction.KILL_SWITCH, NotificationCompat.PRIORITY_DEFAULT, false));
            SettingsHelper.lockInternetAccessWG(this);
        } else {
            startForeground(NOTIFICATION_ID, OpenVPNService.buildNotification(this,
                    "VPN connected", "WireGuard tunnel is up.",
                    OpenVPNService.NotificationAction.DISCONNECT, NotificationCompat.PRIORITY_DEFAULT, true));
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        VpnStatus.logInfo(forceDisconnect ? "ForegroundServiceSample stopped by the user" : "ForegroundServiceSample stopped");
        if (lock == this) {
            lock = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
