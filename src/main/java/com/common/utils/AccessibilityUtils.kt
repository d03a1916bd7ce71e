/*
 * Reads the secure ACCESSIBILITY_ENABLED setting. A missing value counts as 0, so the result is
 * true only for 1.
 */
package com.common.utils

import android.content.Context
import android.provider.Settings

object AccessibilityUtils {

    /**
     * 系统无障碍是否开启
     */
    fun isAccessibilitySettingsOn(context: Context): Boolean {
        return Settings.Secure.getInt(context.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, 0) == 1
    }
}
