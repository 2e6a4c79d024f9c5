// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which needs a
// Firebase project and Google's servers. This is not the real library: it serves the app's XML
// defaults, or the values of the JSON file named by the system property "brinovio.remote_config".
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Key/value store: a value of the run's file wins over the default of the same key; an unknown key
 * reads as "" (false for getBoolean).
 */
public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    /** System property naming a file with one JSON object {"key": "value", ...}. */
    private static final String VALUES_PROPERTY = "brinovio.remote_config";
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> values = new HashMap<>();

    private Context application;

    private FirebaseRemoteConfig() {
        readValuesFile();
    }

    /** One instance per application object: a new one is a new process, which reads anew. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        Context application;
        try {
            application = currentApplication();
        } catch (ReflectiveOperationException e) {
            application = null;
        }
        if (instance == null || instance.application != application) {
            instance = new FirebaseRemoteConfig();
            instance.application = application;
        }
        return instance;
    }

    /**
     * Reads a {@code <defaultsMap><entry><key/><value/></entry>...</defaultsMap>} XML resource of
     * the running application, found through ActivityThread.currentApplication().
     */
    public synchronized Task<Void> setDefaultsAsync(int resourceId) {
        try (XmlResourceParser parser = currentApplication().getResources().getXml(resourceId)) {
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "key".equals(parser.getName())) {
                    key = parser.nextText();
                } else if (event == XmlPullParser.START_TAG && "value".equals(parser.getName())) {
                    value = parser.nextText();
                } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    if (key != null) {
                        defaults.put(key, value == null ? "" : value);
                    }
                    key = null;
                    value = null;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot read defaults " + resourceId, e);
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    /** Reads the run's file again. */
    public Task<Void> fetch() {
        // Served at once; the real fetch changes nothing until activate() is called.
        readValuesFile();
        return Tasks.forResult(null);
    }

    /** Fetched values are served at once, so there is nothing left to activate. */
    public Task<Boolean> activate() {
        return Tasks.forResult(true);
    }

    public Task<Boolean> fetchAndActivate() {
        fetch();
        return activate();
    }

    public synchronized String getString(String key) {
        if (values.containsKey(key)) {
            return values.get(key);
        }
        return defaults.containsKey(key) ? defaults.get(key) : "";
    }

    public boolean getBoolean(String key) {
        // Only "true" in any case reads as true; the real library also takes 1, t, yes, y and on.
        return Boolean.parseBoolean(getString(key).trim());
    }

    private synchronized void readValuesFile() {
        String path = System.getProperty(VALUES_PROPERTY);
        if (path == null || path.isEmpty()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            values.clear();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, json.optString(key));
            }
            Log.i(TAG, "values from " + path + ": " + values.keySet());
        } catch (java.io.IOException | JSONException e) {
            Log.e(TAG, "cannot read " + path, e);
        }
    }

    private static Context currentApplication() throws ReflectiveOperationException {
        return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }
}
