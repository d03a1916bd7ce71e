/*
 * Logs under the tag qckj by default. A null message prints as the text null, since Log needs a
 * non-null string.
 */
package com.common.utils

import android.util.Log

object LogUtil {
    private const val TAG = "qckj"

    fun d(msg: String?) = d(TAG, msg)

    fun d(tag: String, msg: String?) {
        Log.d(tag, msg.toString())
    }

    fun e(msg: String?) {
        Log.e(TAG, msg.toString())
    }

    fun i(msg: String?) {
        Log.i(TAG, msg.toString())
    }
}
