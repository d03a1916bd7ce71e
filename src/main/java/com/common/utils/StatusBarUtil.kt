/*
 * Applies ImmersionBar's transparent status bar to the given activity in one call.
 */
package com.common.utils

import android.app.Activity
import com.gyf.immersionbar.ImmersionBar

object StatusBarUtil {

    /**
     * 沉浸式: 状态栏透明, 内容延伸到状态栏下
     */
    fun immersive(activity: Activity) {
        ImmersionBar.with(activity).transparentStatusBar().init()
    }
}
