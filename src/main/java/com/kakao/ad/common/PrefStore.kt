/*
 * Thin wrapper over the app's default SharedPreferences. The preferences instance is fetched when
 * this object is first touched, so AppContext.context must already be set by then. Writes use
 * apply, so later reads see a new value at once while the disk write happens asynchronously.
 */
package com.kakao.ad.common

import android.preference.PreferenceManager

object PrefStore {

    /**
     * If AppContext.context is unset at this point, initialization of the object fails and every
     * call here throws.
     */
    private val pref = PreferenceManager.getDefaultSharedPreferences(AppContext.context)

    fun getLong(key: String, defaultValue: Long): Long {
        return pref.getLong(key, defaultValue)
    }

    fun getString(key: String, defaultValue: String?): String? {
        return pref.getString(key, defaultValue)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return pref.getBoolean(key, defaultValue)
    }

    fun putLong(key: String, value: Long) {
        pref.edit().run {
            putLong(key, value)
            apply()
        }
    }

    fun putString(key: String, value: String?) {
        pref.edit().run {
            putString(key, value)
            apply()
        }
    }

    fun putBoolean(key: String, value: Boolean) {
        pref.edit().run {
            putBoolean(key, value)
            apply()
        }
    }
}
