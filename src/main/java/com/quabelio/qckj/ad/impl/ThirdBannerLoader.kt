/*
 * Base class for a banner loader, which draws into the given container at the given size. Once the
 * loader is added as an observer, the lifecycle's onDestroy forwards to the subclass's
 * onDestroy().
 */
package com.quabelio.qckj.ad.impl

import android.app.Activity
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.quabelio.qckj.ad.listener.BannerListener

/**
 * 第三方Banner加载器继承该类；onDestroy 在所属页面 ON_DESTROY 时调用
 */
abstract class ThirdBannerLoader : DefaultLifecycleObserver {

    abstract fun loadAd(
        context: Activity,
        posId: String,
        container: ViewGroup,
        width: Int,
        height: Int,
        listener: BannerListener? = null
    )

    abstract fun onDestroy()

    override fun onDestroy(owner: LifecycleOwner) = onDestroy()
}
