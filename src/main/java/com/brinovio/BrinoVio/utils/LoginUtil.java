/*
 * Reads and writes the signed-in account's username, password and tokens as strings under four
 * fixed keys in the preferences that PreferenceManager returns. Every read defaults to "" when a
 * key was never written, so callers test for emptiness rather than null. Every write goes through
 * the editor's apply(), which makes the value readable at once and saves it to disk in the
 * background.
 */
package com.brinovio.BrinoVio.utils;

import android.content.Context;
import android.util.Patterns;

import com.brinovio.BrinoVio.PreferenceManager;

/**
 * Saved credentials and tokens of the signed-in account, kept in the app's preferences. Tokens are
 * stored raw; callers of the Retrofit interfaces add "Bearer " themselves.
 */
public class LoginUtil {
    /**
     * Renaming any of these keys leaves values saved under the old name unread, so the matching
     * getter falls back to "".
     */
    private static final String KEY_USERNAME = "pref_key_username";
    private static final String KEY_PASSWORD = "pref_key_password";
    private static final String KEY_ACCESS_TOKEN = "pref_key_access_token";
    private static final String KEY_REFRESH_TOKEN = "pref_key_refresh_token";

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Because both getters default to "", a value never saved and an empty saved string both count
     * as not saved.
     */
    public static boolean areCredentialsSaved(Context context) {
        return !getSavedUsername(context).isEmpty() && !getSavedPassword(context).isEmpty();
    }

    public static String getSavedUsername(Context context) {
        return PreferenceManager.getSharedPreferences().getString(KEY_USERNAME, "");
    }

    public static String getSavedPassword(Context context) {
        return PreferenceManager.getSharedPreferences().getString(KEY_PASSWORD, "");
    }

    /**
     * Returns the access token, or "" when none was saved.
     */
    public static String getToken(Context context) {
        return PreferenceManager.getSharedPreferences().getString(KEY_ACCESS_TOKEN, "");
    }

    public static void saveUsername(Context context, String username) {
        PreferenceManager.getSharedPreferences().edit().putString(KEY_USERNAME, username).apply();
    }

    public static void savePassword(Context context, String password) {
        PreferenceManager.getSharedPreferences().edit().putString(KEY_PASSWORD, password).apply();
    }

    public static void saveAccessToken(Context context, String token) {
        PreferenceManager.getSharedPreferences().edit().putString(KEY_ACCESS_TOKEN, token).apply();
    }

    public static void saveRefreshToken(Context context, String token) {
        PreferenceManager.getSharedPreferences().edit().putString(KEY_REFRESH_TOKEN, token).apply();
    }
}
