/*
 * Turns a battery broadcast into a whole percentage and saves it, ignoring other actions and
 * missing or invalid extras.
 */
package com.common.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import com.common.utils.SPUtils

/**
 * 电量(百分比)存入 SPUtils "KEY_BATTERY", getDeviceInfo 读取
 */
class BatteryReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_BATTERY_CHANGED) return
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        if (level >= 0 && scale > 0) {
            // Integer percentage: for example, level 45 of scale 50 saves 90. A missing scale is
            // taken as 100.
            SPUtils.putInt("KEY_BATTERY", level * 100 / scale)
        }
    }
}
