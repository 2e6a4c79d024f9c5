/*
 * Posts non-ongoing notifications after a VPN disconnect, a loss of internet, or a failed
 * always-on connection, then restarts the foreground sample service when the kill-switch
 * preference is on. Each public method first reads the kill-switch and bullet-shield preferences
 * into static fields and builds a bold title. It then uses a channel-based Notification.Builder on
 * Android O and later, and NotificationCompat before that. Tapping either notification opens
 * NotificationActivity through getLogPendingIntent. The notification id passed in is also the
 * replace key, so a second post with the same id replaces the first.
 */
package com.brinovio.BrinoVio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import androidx.core.app.NotificationCompat;

import de.blinkt.openvpn.core.ForegroundServiceSample;
import de.blinkt.openvpn.core.NotificationActivity;

public class NotificationHelper {
    /**
     * With id DISCONNECT the body is the VPN text and any other id gets the lost-internet text;
     * BULLETSHIELD and KILLSWITCH are the ids passed to ForegroundServiceSample.start.
     */
    public static final int NOTIFICATION_ID_DISCONNECT = 1;
    public static final int NOTIFICATION_ID_INTERNET_LOST = 20;
    public static final int NOTIFICATION_ID_BULLETSHIELD = 70;
    public static final int NOTIFICATION_ID_KILLSWITCH = 80;
    /**
     * Overwritten from preferences at the start of each public method; getBoolean returns a
     * primitive with a false default, so the values are never null once assigned.
     */
    private static Boolean isBulletShieldEnabled;
    private static Boolean isKillSwitchEnabled;

    public static void dismissibleNotification(int notificationId, Context c) {
        isKillSwitchEnabled = PreferenceManager.getSharedPreferences().getBoolean(PreferencesConstants.PREF_KEY_KILL_SWITCH, false);
        isBulletShieldEnabled = PreferenceManager.getSharedPreferences().getBoolean(PreferencesConstants.PREF_KEY_BULLET_SHIELD, false);
        // The span runs from 0 to the full title length, so the whole title is bold; a
        // 12-character title gets a span of 0 to 12.
        SpannableStringBuilder message = new SpannableStringBuilder(c.getString(R.string.disconnected));
        message.setSpan(new StyleSpan(Typeface.BOLD), 0, c.getString(R.string.disconnected).length(), 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "Channel_id";
            // Creating a channel whose id already exists is allowed on every call; the system
            // keeps the existing channel's settings.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "name", NotificationManager.IMPORTANCE_LOW);
            Notification.Builder notification = new Notification.Builder(c, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(c.getResources(), R.mipmap.ic_launcher))
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setContentTitle(message)
                    .setOngoing(false)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setContentText(notificationId == NOTIFICATION_ID_DISCONNECT ? "VPN has disconnected." : "You have lost internet connection.");
            notification.setContentIntent(getLogPendingIntent(c.getApplicationContext()));
            NotificationManager notificationService = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
            // On O and later the channel must exist before notify, or the notification is not
            // shown.
            notificationService.createNotificationChannel(notificationChannel);
            notificationService.notify(notificationId, notification.build());
        } else {
            // Before O there is no channel, so the single-argument NotificationCompat.Builder is
            // used, the sound is cleared explicitly and the priority is set to default.
            Notification notification = new NotificationCompat.Builder(c)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(c.getResources(), R.mipmap.ic_launcher))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setSound(null)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setOngoing(false)
                    .setContentTitle(message)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setContentText(notificationId == NOTIFICATION_ID_DISCONNECT ? "VPN has disconnected." : "You have lost internet connection.")
                    .build();
            // The tap intent is set on the built Notification rather than on the builder.
            notification.contentIntent = getLogPendingIntent(c.getApplicationContext());
            NotificationManager mNotificationManager =
                    (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(notificationId, notification);
        }
        // Bullet shield counts only with the kill switch on: both on starts the service with the
        // bullet-shield id, the kill switch alone uses the kill-switch id, and with the kill
        // switch off nothing is started.
        if (isBulletShieldEnabled && isKillSwitchEnabled) {
            ForegroundServiceSample.start(c, NOTIFICATION_ID_BULLETSHIELD);
        } else if (isKillSwitchEnabled) {
            ForegroundServiceSample.start(c, NOTIFICATION_ID_KILLSWITCH);
        }
    }

    /**
     * Same flow as dismissibleNotification, but the title is the always-on failure string. On O
     * and later the body is the no-internet string whatever the id; before O the body is still
     * chosen by id.
     */
    public static void alwaysOnDismissibleNotification(int notificationId, Context c) {
        isKillSwitchEnabled = PreferenceManager.getSharedPreferences().getBoolean(PreferencesConstants.PREF_KEY_KILL_SWITCH, false);
        isBulletShieldEnabled = PreferenceManager.getSharedPreferences().getBoolean(PreferencesConstants.PREF_KEY_BULLET_SHIELD, false);
        SpannableStringBuilder message = new SpannableStringBuilder(c.getString(R.string.alwaysOnFailed));
        message.setSpan(new StyleSpan(Typeface.BOLD), 0, c.getString(R.string.alwaysOnFailed).length(), 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "Channel_id";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "name", NotificationManager.IMPORTANCE_LOW);

            Notification.Builder notification = new Notification.Builder(c, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(c.getResources(), R.mipmap.ic_launcher))
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setContentTitle(message)
                    .setOngoing(false)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setContentText(c.getString(R.string.noInternetFound));

            notification.setContentIntent(getLogPendingIntent(c.getApplicationContext()));

            NotificationManager notificationService = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationService.createNotificationChannel(notificationChannel);
            notificationService.notify(notificationId, notification.build());
        } else {
            Notification notification = new NotificationCompat.Builder(c)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(c.getResources(), R.mipmap.ic_launcher))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setSound(null)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setOngoing(false)
                    .setContentTitle(message)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setContentText(notificationId == NOTIFICATION_ID_DISCONNECT ? "VPN has disconnected." : "You have lost internet connection.")
                    .build();
            notification.contentIntent = getLogPendingIntent(c.getApplicationContext());
            NotificationManager mNotificationManager =
                    (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(notificationId, notification);
        }
        if (isBulletShieldEnabled && isKillSwitchEnabled) {
            ForegroundServiceSample.start(c, NOTIFICATION_ID_BULLETSHIELD);
        } else if (isKillSwitchEnabled) {
            ForegroundServiceSample.start(c, NOTIFICATION_ID_KILLSWITCH);
        }
    }

    /**
     * Request code 0 and an intent with no extras, so repeated calls yield an equal PendingIntent
     * for NotificationActivity; Android 12 and later require FLAG_MUTABLE or FLAG_IMMUTABLE to be
     * given.
     */
    static PendingIntent getLogPendingIntent(Context c) {
        Intent showLogIntent = new Intent(c, NotificationActivity.class);
        return PendingIntent.getActivity(c, 0, showLogIntent, PendingIntent.FLAG_MUTABLE);
    }
}
