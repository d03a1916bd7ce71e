/*
 * Connects a feed-ad request to GroMoreNativeAdLoader. The first ad is stored in loader.mTTFeedAd,
 * and loader.showAd runs at once with the activity, container and listener held here. SDK
 * failures, and a null or empty list under code -1, go to onError; a null listener just drops
 * them.
 */
package com.quabelio.qckj.gromore

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.listener.NativeAdListener

/**
 * Hands the loaded feed ad to its loader and shows it; a failed load is reported as onError.
 */
class NativeFeedLoadListener(
    private val listener: NativeAdListener?,
    private val container: ViewGroup,
    private val loader: GroMoreNativeAdLoader,
    private val activity: Activity
) : TTAdNative.FeedAdListener {

    override fun onError(code: Int, message: String?) {
        LogUtil.e("onNativeAdLoadFail >>>>>>>> $code  $message")
        listener?.onError(code, message)
    }

    override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
        val ad = ads?.firstOrNull() ?: return onError(-1, "feed ad is null")
        loader.mTTFeedAd = ad
        loader.showAd(activity, container, listener)
    }
}
