// Stand-in for the ics-openvpn library (de.blinkt.openvpn, not on Maven Central). This is not the
// real library: no OpenVPN process runs; the service "connects" when the profile names a server and
// credentials, and reports its state through VpnStatus.
package de.blinkt.openvpn.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.brinovio.BrinoVio.NotificationBroadCastReceiver;
import com.brinovio.BrinoVio.helper.SettingsHelper;

import java.io.IOException;

import de.blinkt.openvpn.VpnProfile;

/**
 * Started by VPNLaunchHelper.startOpenVpn; bound with the action START_SERVICE. While connected it
 * is in the foreground, with Disconnect and Kill switch actions in its notification.
 */
public class OpenVPNService extends VpnService {
    public static final String START_SERVICE = "de.blinkt.openvpn.START_SERVICE";
    private static final String CHANNEL_ID = "vpn_status";
    private static final int NOTIFICATION_ID = 2;
    private static volatile VpnProfile runningProfile;

    private final IBinder binder = new LocalBinder();
    private final Management management = new Management();
    private boolean forceDisconnect;

    /** The buttons a notification of this stand-in carries. */
    public enum NotificationAction {
        /** No buttons. */
        NONE,
        /** Disconnect and Kill switch. */
        DISCONNECT,
        /** Kill switch only. */
        KILL_SWITCH
    }

    public class LocalBinder extends Binder {
        public OpenVPNService getService() {
            return OpenVPNService.this;
        }
    }

    public class Management {
        /** Disconnects; with replaceConnection the service stays up for the next connection. */
        public void stopVPN(boolean replaceConnection) {
            VpnStatus.logInfo(forceDisconnect ? "Disconnected by the user" : "Disconnected");
            runningProfile = null;
            forceDisconnect = false;
            stopForeground(true);
            VpnStatus.updateStateString("DISCONNECTED", VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED);
            if (!replaceConnection) {
                stopSelf();
            }
        }
    }

    /** The profile of the running connection, or null (for tests). */
    public static VpnProfile getRunningProfile() {
        return runningProfile;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationBroadCastReceiver.register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (START_SERVICE.equals(intent.getAction())) {
            return binder;
        }
        return super.onBind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VpnProfile profile = VPNLaunchHelper.pendingProfile;
        VPNLaunchHelper.pendingProfile = null;
        if (profile != null) {
            connect(profile);
        }
        return START_NOT_STICKY;
    }

    private void connect(VpnProfile profile) {
        VpnStatus.updateStateString("CONNECTING", VpnStatus.ConnectionStatus.LEVEL_CONNECTING);
        if (TextUtils.isEmpty(profile.mRemoteHost) || profile.mRemotePort <= 0) {
            VpnStatus.logInfo("No remote server in profile " + profile.mName);
            VpnStatus.updateStateString("DISCONNECTED", VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED);
            stopSelf();
            return;
        }
        // No server checks these credentials here: any non-empty username and password reach
        // CONNECTED, where the library would learn of AUTH_FAILED from the server.
        if (TextUtils.isEmpty(profile.mUsername) || TextUtils.isEmpty(profile.mPassword)) {
            VpnStatus.logInfo("No username or password for " + profile.mRemoteHost);
            VpnStatus.updateStateString("AUTH_FAILED", VpnStatus.ConnectionStatus.LEVEL_AUTH_FAILED);
            stopSelf();
            return;
        }
        runningProfile = profile;
        showNotification(this, profile.mName, "Connected to " + profile.mRemoteHost,
                NotificationAction.DISCONNECT, NotificationCompat.PRIORITY_DEFAULT, true, true);
        VpnStatus.logInfo("Connected to " + profile.mRemoteHost + ":" + profile.mRemotePort + " over " + profile.mProto);
        VpnStatus.updateStateString("CONNECTED", VpnStatus.ConnectionStatus.LEVEL_CONNECTED);
    }

    public Management getManagement() {
        return management;
    }

    /** Marks the next disconnect as asked for by the user. */
    public void setForceDisconnect(boolean forceDisconnect) {
        this.forceDisconnect = forceDisconnect;
    }

    /**
     * Leaves the foreground and removes the notification. The kill switch's foreground state,
     * which in this stand-in is ForegroundServiceSample's, ends with it.
     */
    public void stopForeground() {
        stopForeground(true);
        ForegroundServiceSample.stopLock();
    }

    /** Blocks internet access (SettingsHelper lock of type BULLET_SHIELD) and shows it. */
    public void activateBulletShield() {
        try {
            if (SettingsHelper.lockInternetAccess(this, SettingsHelper.LockType.BULLET_SHIELD) != SettingsHelper.LockType.NONE) {
                showNotification(this, "Bullet shield", "Internet access is blocked.",
                        NotificationAction.KILL_SWITCH, NotificationCompat.PRIORITY_DEFAULT, true, false);
            }
        } catch (IOException e) {
            VpnStatus.logInfo("Bullet shield failed: " + e);
        }
    }

    /**
     * Posts the service notification; with foreground and a Service as context, that service goes
     * into the foreground with it. priority is a NotificationCompat.PRIORITY_* value; showTimer
     * shows the time since it was posted.
     */
    public static void showNotification(Context context, String title, String text, NotificationAction action,
                                        int priority, boolean foreground, boolean showTimer) {
        Notification notification = buildNotification(context, title, text, action, priority, showTimer);
        if (foreground && context instanceof Service) {
            ((Service) context).startForeground(NOTIFICATION_ID, notification);
        } else {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
        }
    }

    /** Also used by ForegroundServiceSample. */
    static Notification buildNotification(Context context, String title, String text, NotificationAction action,
                                          int priority, boolean showTimer) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "VPN status", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_lock_lock)
                .setContentTitle(title)
                .setContentText(text)
                .setPriority(priority)
                .setOngoing(true)
                .setUsesChronometer(showTimer)
                .setWhen(System.currentTimeMillis());
        if (action == NotificationAction.DISCONNECT) {
            builder.addAction(android.R.drawable.ic_menu_close_clear_cancel, "Disconnect",
                    receiverIntent(context, "action_disconnect"));
        }
        if (action == NotificationAction.DISCONNECT || action == NotificationAction.KILL_SWITCH) {
            builder.addAction(android.R.drawable.ic_lock_lock, "Kill switch",
                    receiverIntent(context, "action_kill_switch"));
        }
        return builder.build();
    }

    private static PendingIntent receiverIntent(Context context, String action) {
        Intent intent = new Intent(context, NotificationBroadCastReceiver.class).setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
