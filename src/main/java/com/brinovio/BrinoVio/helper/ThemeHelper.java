/*
 * Reads the dark-theme flag from the app's shared preferences, and gives false when it was never
 * set.
 */
package com.brinovio.BrinoVio.helper;

import com.brinovio.BrinoVio.PreferenceManager;

public class ThemeHelper {
    public static final String PREF_DARK_THEME = "pref_dark_theme";

    public static boolean isDarkTheme() {
        return PreferenceManager.getSharedPreferences().getBoolean(PREF_DARK_THEME, false);
    }
}
