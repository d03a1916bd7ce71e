/*
 * Requests a banner express ad through the TT ad SDK and puts its view into a caller-supplied
 * container. loadAd sends the request and hands a BannerLoadListener this loader, the container
 * and the activity. showAd attaches interaction and dislike callbacks to mBannerAd and then swaps
 * its view into the container. mBannerAd is shared by showAd and onDestroy, and both do nothing
 * while it is null; this class never assigns it.
 */
package com.quabelio.qckj.gromore

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.quabelio.qckj.ad.impl.ThirdBannerLoader
import com.quabelio.qckj.ad.listener.BannerListener
import com.common.utils.LogUtil

class GroMoreBannerLoader : ThirdBannerLoader() {
    /**
     * Every use goes through ?., so while this is null no callbacks are set, no view is added and
     * nothing is destroyed.
     */
    var mBannerAd: TTNativeExpressAd? = null


    override fun loadAd(
        context: Activity,
        posId: String,
        container: ViewGroup,
        width: Int,
        height: Int,
        listener: BannerListener?
    ) {
        // width and height only become the slot's accepted image size; the result arrives through
        // BannerLoadListener, not through a return value.
        TTAdSdk.getAdManager().createAdNative(context).loadBannerExpressAd(
            AdSlot.Builder().setCodeId(posId).setImageAcceptedSize(width, height).build(),
            BannerLoadListener(listener, container, this, context)
        )
    }


    override fun onDestroy() {
        mBannerAd?.destroy()
    }


    internal fun showAd(
        activity: Activity,
        bannerContainer: ViewGroup,
        listener: BannerListener?
    ) {
        // Only two events reach the caller: a show becomes listener.show() and a render failure
        // becomes listener.close(). Clicks and render success are only logged.
        mBannerAd?.setExpressInteractionListener(object :
            TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View?, type: Int) {

                LogUtil.d("onBannerAdClicked >>>>>>>> ")

            }

            override fun onAdShow(view: View?, type: Int) {

                LogUtil.d("onBannerAdShow >>>>>>>> $view")

                listener?.show()
            }

            override fun onRenderFail(view: View?, msg: String, code: Int) {

                LogUtil.e("onBannerAdRenderFail >>>>>>>> $msg   $code")

                listener?.close()
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float) {

                LogUtil.d("onBannerAdRenderSuccess >>>>>>>> ")

            }

        })

        // The dislike callback gets the same container and listener that showAd received.
        mBannerAd?.setDislikeCallback(
            activity,
            BannerDislikeCallback(bannerContainer, listener)
        )

        // removeAllViews clears any earlier banner, so the container holds only this ad's view; if
        // there is no express view, the container is left as it was.
        mBannerAd?.getExpressAdView()?.let {
            bannerContainer.run {
                removeAllViews()
                addView(it)
            }
        }

    }


}
