/*
 * Base class for a reward-video loader. RewardAdSdk creates one by class name and adds it as an
 * observer, so the owning page's destruction reaches onDestroy(). preLoad accepts a null activity.
 */
package com.quabelio.qckj.ad.impl

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.quabelio.qckj.ad.listener.RewardVideoListener

/**
 * 第三方激励视频加载器继承该类；onDestroy 在所属页面 ON_DESTROY 时调用
 */
abstract class ThirdRewardLoader : DefaultLifecycleObserver {

    abstract fun preLoad(context: Activity?, posId: String, userId: String?, options: String?)

    abstract fun loadAd(
        activity: Activity,
        posId: String,
        userId: String?,
        options: String?,
        listener: RewardVideoListener
    )

    abstract fun onDestroy()

    override fun onDestroy(owner: LifecycleOwner) = onDestroy()
}
