/*
 * Base class for a splash loader that renders into a container given only a Context. Once it
 * observes a lifecycle, ON_DESTROY forwards to onDestroy().
 */
package com.quabelio.qckj.ad.impl

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.quabelio.qckj.ad.listener.SplashListener

/**
 * 第三方开屏加载器继承该类；onDestroy 在所属页面 ON_DESTROY 时调用
 */
abstract class ThirdSplashLoader : DefaultLifecycleObserver {

    abstract fun loadAd(context: Context, posId: String, splashContainer: ViewGroup, listener: SplashListener)

    abstract fun onDestroy()

    override fun onDestroy(owner: LifecycleOwner) = onDestroy()
}
