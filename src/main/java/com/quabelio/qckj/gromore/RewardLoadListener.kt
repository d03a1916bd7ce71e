/*
 * Shows the reward video as soon as the SDK has it cached. The load callback only logs. The cached
 * callback stores the ad in loader.mRewardAd and calls loader.showAd with the same activity and
 * listener, so no separate show step is needed.
 */
package com.quabelio.qckj.gromore

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.listener.RewardVideoListener

/**
 * The reward video is shown once it is cached; a failed load is reported as onError.
 */
class RewardLoadListener(
    private val listener: RewardVideoListener,
    private val loader: GroMoreRewardLoader,
    private val activity: Activity
) : TTAdNative.RewardVideoAdListener {

    override fun onError(code: Int, message: String?) {
        LogUtil.e("onRewardVideoLoadFail >>>>>>>> $code  $message")
        listener.onError(code, message)
    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
        LogUtil.d("onRewardVideoAdLoad >>>>>>>>")
    }

    override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
        LogUtil.d("onRewardVideoCached >>>>>>>>")
        // Stored first because showAd takes no ad argument.
        loader.mRewardAd = ad
        loader.showAd(activity, listener)
    }
}
