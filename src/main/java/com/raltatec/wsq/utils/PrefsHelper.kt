/*
 * Keeps key-value settings in one private SharedPreferences file named wsq, fetched through
 * AppHolder's application object on every access. Every write goes through edit().apply(): reads
 * in the same process see the change at once, while the disk write happens later. The numbered and
 * top-level names are further ways into the same getters and setters.
 */
package com.raltatec.wsq.utils

import android.content.Context
import android.content.SharedPreferences
import com.raltatec.wsq.base.AppHolder

/** The app's saved settings (login token, one-time flags), in one SharedPreferences file. */
object PrefsHelper {
    private val prefs: SharedPreferences
        get() = AppHolder.instance.getSharedPreferences("wsq", Context.MODE_PRIVATE)

    /**
     * The stored value may be null, so the default stands in for it too.
     */
    fun getString(key: String, default: String): String = prefs.getString(key, default) ?: default

    fun getString2(key: String, default: String): String = getString(key, default)

    /**
     * A null value removes the key, so later reads return their default.
     */
    fun putString2(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    fun getInt(key: String, default: Int): Int = prefs.getInt(key, default)

    fun getInt2(key: String, default: Int): Int = getInt(key, default)

    fun putInt2(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    fun getBoolean2(key: String, default: Boolean): Boolean = getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun putBoolean2(key: String, value: Boolean) = putBoolean(key, value)

    /** Stores an Int or Boolean under its own type, anything else as text. */
    fun put(key: String, value: Any?) {
        // Int and Boolean keep their own types so that getInt and getBoolean can read them back. A
        // Long or Float is stored as text, and null removes the key.
        when (value) {
            is Int -> putInt2(key, value)
            is Boolean -> putBoolean(key, value)
            else -> putString2(key, value?.toString())
        }
    }
}

fun getSpString(key: String, default: String): String = PrefsHelper.getString(key, default)

fun getSpValue(key: String, default: String): String = PrefsHelper.getString(key, default)

fun putSpValue(key: String, value: Int) = PrefsHelper.putInt2(key, value)

fun putString2(key: String, value: String?) = PrefsHelper.putString2(key, value)

fun getSpBoolean(key: String, default: Boolean): Boolean = PrefsHelper.getBoolean(key, default)

fun putSpBoolean(key: String, value: Boolean) = PrefsHelper.putBoolean(key, value)

/** Reads the saved text under this key: `"token".getString("")`. */
fun String.getString(default: String): String = PrefsHelper.getString(this, default)
