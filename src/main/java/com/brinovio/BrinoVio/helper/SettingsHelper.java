/*
 * Blocks network traffic by setting up a VPN interface that routes all IPv4 traffic into a
 * descriptor this class never reads. The static parcelFileDescriptor is the lock: non-null while
 * locked, and unlockInternetAccess closes it. LOCK_TYPE records which lock is active.
 * unlockInternetAccessTemporary copies it to LOCK_TYPE_OLD so that reLockInternetAccess can
 * restore the same kind.
 */
package com.brinovio.BrinoVio.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import com.brinovio.BrinoVio.PreferenceManager;
import com.wireguard.android.backend.GoBackend;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.DatagramChannel;

public class SettingsHelper {
    /**
     * Shared by both lock paths and by unlock, and non-null exactly while a lock is in place.
     */
    private static ParcelFileDescriptor parcelFileDescriptor;
    private static LockType LOCK_TYPE = LockType.NONE;
    /**
     * Holds the lock kind saved by a temporary unlock until reLockInternetAccess uses and resets
     * it.
     */
    private static LockType LOCK_TYPE_OLD = LockType.NONE;

    /**
     * Blocks internet access for all other apps through the WireGuard backend's VPN service.
     */
    public static void lockInternetAccessWG(Context context) {
        GoBackend.VpnService vpnService = new GoBackend.VpnService();
        vpnService.setOwner(new GoBackend(context));
        try {
            parcelFileDescriptor = vpnService.getBuilder().setSession("Kill Switch")
                    .addDisallowedApplication("com.brinovio.BrinoVio")
                    .addAddress("192.168.0.1", 24)
                    .addDnsServer("8.8.8.8")
                    .addRoute("0.0.0.0", 0).establish();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            if (parcelFileDescriptor != null) {
                // Connects a local UDP socket once the interface is up, then closes it. Any
                // failure here is ignored.
                DatagramChannel.open().connect(new InetSocketAddress("127.0.0.1", 8087)).close();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Turns on the kill switch or bullet shield, depending on the saved settings.
     */
    public static LockType lockInternetAccess(VpnService mVPNService) throws IOException {
        return lockInternetAccess(mVPNService, LockType.NONE);
    }

    /**
     * A NONE argument means the choice comes from preferences, and bullet shield wins when both
     * flags are on. For example, both flags on and establish succeeding gives BULLET_SHIELD, while
     * establish returning null gives NONE.
     */
    public static LockType lockInternetAccess(VpnService mVPNService, LockType lockType) throws IOException {
        if (lockType == LockType.NONE) {
            boolean isKillSwitch = PreferenceManager.getSharedPreferences().getBoolean("pref_key_kill_switch", false);
            boolean isBulletShield = PreferenceManager.getSharedPreferences().getBoolean("pref_key_bullet_shield", false);
            if (!isKillSwitch && !isBulletShield) {
                return setLockType(LockType.NONE);
            }
            return setLockType(lockInternetAccessInternal(mVPNService) ? (isBulletShield ? LockType.BULLET_SHIELD : LockType.KILL_SWITCH) : LockType.NONE);
        } else {
            return setLockType(lockInternetAccessInternal(mVPNService) ? lockType : LockType.NONE);
        }
    }

    /**
     * When a descriptor is already open, the method returns true without building another
     * interface. VpnService.Builder.establish returns null when the app is not prepared for VPN
     * use, which gives false here.
     */
    private static boolean lockInternetAccessInternal(VpnService mVPNService) throws IOException {
        if (parcelFileDescriptor == null) {
            parcelFileDescriptor = mVPNService.new Builder().setSession("Kill Switch")
                    .addAddress("192.168.0.1", 24)
                    .addDnsServer("8.8.8.8")
                    .addRoute("0.0.0.0", 0).establish();
            if (parcelFileDescriptor != null) {
                // An IOException here reaches the caller after the descriptor has already been
                // stored.
                DatagramChannel.open().connect(new InetSocketAddress("127.0.0.1", 8087)).close();
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Saves the lock kind only when a lock is active, and returns whether it unlocked anything.
     */
    public static boolean unlockInternetAccessTemporary() {
        if (getLockType() != LockType.NONE) {
            LOCK_TYPE_OLD = LOCK_TYPE;
            unlockInternetAccess();
            return true;
        }
        return false;
    }

    /**
     * If no temporary unlock saved a kind, LOCK_TYPE_OLD is NONE and the preferences choose the
     * lock.
     */
    public static LockType reLockInternetAccess(VpnService mVPNService) throws IOException {
        LockType lockType = lockInternetAccess(mVPNService, LOCK_TYPE_OLD);
        LOCK_TYPE_OLD = LockType.NONE;
        return lockType;
    }

    /**
     * The lock type is reset only when a descriptor was open. If close throws, the descriptor
     * stays non-null and the type is unchanged.
     */
    public static void unlockInternetAccess() {
        try {
            if (parcelFileDescriptor != null) {
                parcelFileDescriptor.close();
                parcelFileDescriptor = null;
                setLockType(LockType.NONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the descriptor rather than LOCK_TYPE, so a lock from lockInternetAccessWG counts too.
     */
    public static boolean isInternetAccessDisabled() {
        return parcelFileDescriptor != null;
    }

    public static LockType getLockType() {
        return LOCK_TYPE;
    }

    public static LockType getLockTypeOld() {
        return LOCK_TYPE_OLD;
    }

    /**
     * Returns its argument so callers can set and return the type in one step.
     */
    private static LockType setLockType(LockType lockType) {
        LOCK_TYPE = lockType;
        return lockType;

    }


    public enum LockType {
        NONE, KILL_SWITCH, BULLET_SHIELD
    }
}
