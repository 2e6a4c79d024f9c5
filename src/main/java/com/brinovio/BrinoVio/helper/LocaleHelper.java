/*
 * Reads locale data saved in Prefs as one JSON string: an object whose "locales" array holds
 * entries with a "locale" code and a "strings" value. getAvailableLanguages lists the codes.
 * getSelectedLanguageStrings finds the entry matching the selected language and turns its strings
 * into a map, which getStringKeyValue queries for one key. Each call parses the stored JSON again
 * and overwrites the shared static jArray.
 */
package com.brinovio.BrinoVio.helper;

import android.util.Log;

import com.brinovio.BrinoVio.utils.Prefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocaleHelper {

    static JSONArray jArray = new JSONArray();

    /**
     * Callers get a JSONException when the stored text is not a valid JSON object.
     */
    public static JSONObject getLocaleJsonObject() throws JSONException {
        // Convert the JSON string to a JSONObject
        return new JSONObject(Prefs.getLocaleJson() != null ? Prefs.getLocaleJson() : "");
    }

    /**
     * A missing "locales" key propagates as a JSONException, while a malformed entry is rethrown
     * unchecked. Codes keep their array order, and duplicates are kept.
     */
    public static List<String> getAvailableLanguages() throws JSONException {
        List<String> allLocales = new ArrayList<>();
        JSONObject jsonObject = getLocaleJsonObject();
        jArray = jsonObject.getJSONArray("locales");
        for (int i = 0; i < jArray.length(); i++) {
            JSONObject obj = null;
            try {
                obj = jArray.getJSONObject(i);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            try {
                allLocales.add(obj.getString("locale"));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        return allLocales;
    }

    public static Map<String, String> getSelectedLanguageStrings() throws JSONException {
        Gson gson = new Gson();
        // This stays empty when no entry matches the selected language.
        String string = "";
        // GET SELECTED LANGUAGE
        String selectedLang = Prefs.getSelectedLanguage();
        // GET ALL Locales
        JSONObject jsonObject = getLocaleJsonObject();
        jArray = jsonObject.getJSONArray("locales");
        for (int i = 0; i < jArray.length(); i++) {
            JSONObject obj = jArray.getJSONObject(i);
            Log.d("localeArraysLogs", obj.getString("locale"));
            // The first matching entry wins; its "strings" value is read as text and parsed by
            // Gson into a String-to-String map.
            if (obj.getString("locale").equals(selectedLang)) {
                string = obj.getString("strings");
                break;
            }
        }
        Type mapType = new TypeToken<Map<String, String>>() {
        }.getType();
        return gson.fromJson(string, mapType);
    }

    public static String getStringKeyValue(String key) throws JSONException {
        Map<String, String> languageStrings = getSelectedLanguageStrings();
        // A null map yields null instead of throwing, as does a key the map lacks.
        if (languageStrings != null) {
            return languageStrings.get(key);
        } else {
            return null;
        }
    }
}
