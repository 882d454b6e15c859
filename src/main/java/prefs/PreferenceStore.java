/*
 * Lazily created singleton over one private SharedPreferences file named NAME. Every getter and
 * setter first calls load with the given context, so callers need not initialise it, and each load
 * replaces prefs, preferences and the editor with fresh ones. Writes use commit, so they are saved
 * before the method returns; a missing string key reads as an empty string. The static log helpers
 * only forward a value and key to Logger.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import logging.Logger;

/** The app's one preference file: load(context) or init(context) opens it before prefs and editor are used. */
public final class PreferenceStore {
    public static final String NAME = "jalberex_prefs";
    private static PreferenceStore instance;

    public SharedPreferences prefs;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    public void load(Context context) {
        // The application context is used, so the stored SharedPreferences never holds on to an
        // activity.
        prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        preferences = prefs;
        editor = prefs.edit();
    }

    public void init(Context context) {
        load(context);
    }

    public String getString(Context context, String key) {
        load(context);
        return prefs.getString(key, "");
    }

    public void putString(Context context, String key, String value) {
        load(context);
        editor.putString(key, value).commit();
    }

    public boolean getBoolean(Context context, String key, boolean defValue) {
        load(context);
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(Context context, String key, boolean value) {
        load(context);
        editor.putBoolean(key, value).commit();
    }

    public static void log(Object value, String key) {
        Logger.d(key, value);
    }

    public static void logValue(Object value, String key) {
        Logger.d(key, value);
    }

    public static void trackFlag(Object value, String key) {
        Logger.track(key, value);
    }
}
