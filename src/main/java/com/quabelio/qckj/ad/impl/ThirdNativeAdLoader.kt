/*
 * Base class for a native-feed loader, which fills the given container at the given width and
 * height. Its listener may be null. When the loader observes a lifecycle, ON_DESTROY reaches
 * onDestroy().
 */
package com.quabelio.qckj.ad.impl

import android.app.Activity
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.quabelio.qckj.ad.listener.NativeAdListener

/**
 * 第三方信息流加载器继承该类；onDestroy 在所属页面 ON_DESTROY 时调用
 */
abstract class ThirdNativeAdLoader : DefaultLifecycleObserver {

    abstract fun loadAd(
        context: Activity,
        posId: String,
        container: ViewGroup,
        width: Int,
        height: Int,
        listener: NativeAdListener?
    )

    abstract fun onDestroy()

    override fun onDestroy(owner: LifecycleOwner) = onDestroy()
}
