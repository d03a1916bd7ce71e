/*
 * Connects a banner request to GroMoreBannerLoader. The first ad of the result is stored in
 * loader.mBannerAd, and then loader.showAd runs straight away with the activity, container and
 * listener passed to this object. Failures are only logged, plus a close() on the listener when it
 * is non-null.
 */
package com.quabelio.qckj.gromore

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.listener.BannerListener

/**
 * Hands the loaded banner to its loader and shows it; a failed load is reported as close().
 */
class BannerLoadListener(
    private val listener: BannerListener?,
    private val container: ViewGroup,
    private val loader: GroMoreBannerLoader,
    private val activity: Activity
) : TTAdNative.NativeExpressAdListener {

    override fun onError(code: Int, message: String?) {
        LogUtil.e("onBannerLoadFail >>>>>>>> $code  $message")
        listener?.close()
    }

    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
        // Only the first ad is used. A null or empty list is routed through onError with code -1,
        // so it ends the same way as a real load failure.
        val ad = ads?.firstOrNull() ?: return onError(-1, "banner ad is null")
        loader.mBannerAd = ad
        loader.showAd(activity, container, listener)
    }
}
