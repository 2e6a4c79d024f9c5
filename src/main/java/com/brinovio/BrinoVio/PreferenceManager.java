package com.brinovio.BrinoVio;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preference files: the private file named after the package, which Prefs also
 * uses, and the framework's default file.
 */
public class PreferenceManager {

    public static SharedPreferences getSharedPreferences() {
        // ApplicationController.onCreate must have run first; before that the instance is null.
        Context context = ApplicationController.getInstance();
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static SharedPreferences getDefaultSharedPreferences() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(ApplicationController.getInstance());
    }
}
