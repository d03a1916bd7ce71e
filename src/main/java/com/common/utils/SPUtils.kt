/*
 * Typed get and put helpers over one private preferences file. A missing key returns the given
 * default, which is 0, 0L or false unless one is passed.
 */
package com.common.utils

import android.content.Context
import android.content.SharedPreferences
import com.common.App

/**
 * The app's key-value store, in one SharedPreferences file.
 */
object SPUtils {
    private val sp: SharedPreferences
        get() = App.context.getSharedPreferences("qckj", Context.MODE_PRIVATE)

    fun getLongDefault(key: String, default: Long = 0L) = sp.getLong(key, default)

    fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()

    fun getIntDefault(key: String, default: Int = 0) = sp.getInt(key, default)

    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    fun getBoolean(key: String, default: Boolean = false) = sp.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()
}
