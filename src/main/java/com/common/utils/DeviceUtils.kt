/*
 * Returns the Android ID, or SysUtils.getUUID() when reading it throws or gives null or an empty
 * string.
 */
package com.common.utils

import android.content.Context

object DeviceUtils {

    /**
     * ANDROID_ID; 取不到时用 SysUtils.getUUID()
     */
    fun getDeviceId(context: Context): String {
        val androidId = runCatching { SysUtils.getAndroidId(context) }.getOrNull()
        return if (androidId.isNullOrEmpty()) SysUtils.getUUID() else androidId
    }
}
