/*
 * Base class for an interstitial loader with separate load and show steps, each given a listener.
 * Once registered as an observer, the lifecycle's onDestroy forwards to onDestroy().
 */
package com.quabelio.qckj.ad.impl

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.quabelio.qckj.ad.listener.InsertScreenListener

/**
 * 第三方插屏加载器继承该类；onDestroy 在所属页面 ON_DESTROY 时调用
 */
abstract class ThirdInsertScreenLoader : DefaultLifecycleObserver {

    abstract fun loadAd(context: Activity, posId: String, listener: InsertScreenListener)

    abstract fun showAd(activity: Activity, listener: InsertScreenListener)

    abstract fun onDestroy()

    override fun onDestroy(owner: LifecycleOwner) = onDestroy()
}
