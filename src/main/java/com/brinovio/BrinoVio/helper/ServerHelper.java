package com.brinovio.BrinoVio.helper;

import com.brinovio.BrinoVio.PreferenceManager;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ServerHelper {
    private static Set<String> recentCountrySet, favoriteCountrySet;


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
        // Cached after the first call, so later calls with a different recent index still return
        // the first set.
        if (recentCountrySet == null) {
            recentCountrySet = PreferenceManager.getSharedPreferences().getStringSet(getRecentCountryKey(recent), new HashSet<>());
        }
        return recentCountrySet;
    }

    private static String getRecentCountryKey(int recent) {
        return "pref_key_recent_cities_" + recent;
    }

    /**
     * Cached like the recent set: the favorite index only matters on the first call.
     */
    public static Set<String> getFavoriteCountrySet(int favorite) {
        if (favoriteCountrySet == null) {
            favoriteCountrySet = PreferenceManager.getSharedPreferences().getStringSet(getFavoriteCountryKey(favorite), new HashSet<>());
        }
        return favoriteCountrySet;
    }

    private static String getFavoriteCountryKey(int favorite) {
        return "pref_key_favorite_cities_" + favorite;
    }


}
