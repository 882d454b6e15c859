/*
 * Reads and writes key-value settings across two stores: the app's default shared preferences and
 * a private store named by FPPrefConstants. getInstance must run before any other method, because
 * it sets both static stores that they all use. Reads prefer the named store whenever it holds the
 * key and otherwise fall back to the default one. put writes only to the named store, while remove
 * clears the key from both.
 */
package com.belnovex.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class FPPreferences {

	public static FPPreferences instance;
	public static SharedPreferences sharedPreferences;
	public static SharedPreferences currentPreferences;

	/**
	 * Each call rebinds both stores to the given context, even when the instance already exists.
	 */
	public static FPPreferences getInstance(Context context) {
		if (instance == null) {
			instance = new FPPreferences();
		}

		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		currentPreferences = context.getSharedPreferences(FPPrefConstants.getInstance().getPrefsName(), Context.MODE_PRIVATE);
		return instance;
	}

	public static String getString(String key) {
		// A key missing from both stores yields "" here, -1 from getInt and false from getBoolean.
		return ((FPPreferences.currentPreferences.contains(key)) ? currentPreferences : sharedPreferences).getString(key, "");
	}

	public static int getInt(String key) {
		return ((FPPreferences.currentPreferences.contains(key)) ? currentPreferences : sharedPreferences).getInt(key, -1);
	}

	public static boolean getBoolean(String key) {
		return ((FPPreferences.currentPreferences.contains(key)) ? currentPreferences : sharedPreferences).getBoolean(key, false);
	}

	public static void remove(String key) {
		sharedPreferences.edit().remove(key).commit();
		currentPreferences.edit().remove(key).commit();
	}

	public static boolean contains(String key) {
		// Only the named store is checked, so a key held only in the default preferences reports
		// false.
		return currentPreferences.contains(key);
	}

	public static void put(Object value, String key) {
		if (currentPreferences == null)
			return;

		if (TextUtils.isEmpty(key)) {
			return;
		}

		if (value == null) {
			return;
		}

		SharedPreferences.Editor editor;

		if (value instanceof Integer) {
			editor = currentPreferences.edit().putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor = currentPreferences.edit().putBoolean(key, (Boolean) value);
		} else {
			editor = currentPreferences.edit().putString(key, (String) value);
		}
		// commit writes synchronously before returning.
		editor.commit();
	}
}
