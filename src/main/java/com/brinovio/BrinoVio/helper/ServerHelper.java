package com.brinovio.BrinoVio.helper;

import com.brinovio.BrinoVio.PreferenceManager;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ServerHelper {
    private static Set<String> recentCountrySet, favoriteCountrySet;
    private static int recentCountryIndex, favoriteCountryIndex;


    public static void addCountryToRecent(String country, int recent) {
        // A copy: the set read from the preferences must not be changed in place, or the
        // editor sees no change and the new entry never reaches the disk.
        Set<String> countrySet = new HashSet<>(getRecentCountrySet(recent));
        String key = null;
        // entries are stored as "<country>_<timestamp>"
        for (String item : countrySet) {
            // Matches on the text before the first "_", so a country name that contains "_" never
            // matches and gets duplicated.
            if (item.split("_")[0].equals(country)) {
                key = item;
                break;
            }
        }
        if (key != null) {
            countrySet.remove(key);
        }
        // Re-adding the entry with a new timestamp moves it to most recent. Each country keeps
        // only one entry.
        countrySet.add(country + "_" + new Date().getTime());
        recentCountrySet = countrySet;
        key = getRecentCountryKey(recent);
        PreferenceManager
                .getSharedPreferences()
                .edit()
                .putStringSet(key, null)
                .putStringSet(key, countrySet)
                .apply();
    }

    /**
     * Expects the "<country>_<millis>" form. Input without "_" throws
     * ArrayIndexOutOfBoundsException.
     */
    public static long resolveTime(String recentCountry) {
        return Long.parseLong(recentCountry.split("_")[1]);
    }



    public static Set<String> getRecentCountrySet(int recent) {
        // Cached until a call asks for a different recent index.
        if (recentCountrySet == null || recentCountryIndex != recent) {
            recentCountryIndex = recent;
            recentCountrySet = PreferenceManager.getSharedPreferences().getStringSet(getRecentCountryKey(recent), new HashSet<>());
        }
        return recentCountrySet;
    }

    private static String getRecentCountryKey(int recent) {
        return "pref_key_recent_cities_" + recent;
    }

    /**
     * Cached like the recent set, until a call asks for a different favorite index.
     */
    public static Set<String> getFavoriteCountrySet(int favorite) {
        if (favoriteCountrySet == null || favoriteCountryIndex != favorite) {
            favoriteCountryIndex = favorite;
            favoriteCountrySet = PreferenceManager.getSharedPreferences().getStringSet(getFavoriteCountryKey(favorite), new HashSet<>());
        }
        return favoriteCountrySet;
    }

    private static String getFavoriteCountryKey(int favorite) {
        return "pref_key_favorite_cities_" + favorite;
    }


}
