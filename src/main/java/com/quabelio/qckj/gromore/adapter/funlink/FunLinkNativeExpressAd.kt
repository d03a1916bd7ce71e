/*
 * Wraps a NativeAd as an express ad for the mediation bridge. isExpressAd is set at construction,
 * render moves the ad's view into one FrameLayout that getExpressView always returns, and
 * onDestroy destroys the wrapped ad.
 */
package com.quabelio.qckj.gromore.adapter.funlink

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.fl.saas.api.mixNative.NativeAd

/**
 * A FunLink template ad handed to mediation as an express ad: render puts the FunLink view into
 * the express view.
 */
class FunLinkNativeExpressAd(context: Context, private val nativeAd: NativeAd) : MediationCustomNativeAd() {

    private val mExpressView = FrameLayout(context)

    init {
        isExpressAd = true
    }

    override fun render() {
        nativeAd.adView?.let {
            // Cleared first so a second render does not stack another copy. A view already inside
            // this frame is detached before it is added again, which addView requires.
            mExpressView.removeAllViews()
            mExpressView.addView(it)
            callRenderSuccess(-1f, -2f)
        } ?: callRenderFail(null, -1, "FunLink adView is null")
    }

    override fun getExpressView(): View = mExpressView

    override fun onDestroy() {
        nativeAd.destroy()
    }
}
