/*
 * Loads a mediated feed ad through the TT ad SDK and renders it into a container, but only when
 * the mediation layer reports it as an express (template) ad. loadAd builds a slot carrying
 * per-network extras and passes this loader to NativeFeedLoadListener. showAd sets the dislike and
 * render callbacks on mTTFeedAd and then calls render(). The ad view is placed in the container
 * only inside the render-success callback. mTTFeedAd is read by showAd and onDestroy but not
 * assigned here; when it is null, showAd reports onError with "mTTFeedAd is null".
 */
package com.quabelio.qckj.gromore

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.baidu.mobads.sdk.api.RequestParameters
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.common.utils.LogUtil
import com.common.utils.UIUtils
import com.quabelio.qckj.ad.impl.ThirdNativeAdLoader
import com.quabelio.qckj.ad.listener.NativeAdListener
import com.qq.e.ads.cfg.DownAPPConfirmPolicy
import com.qq.e.ads.cfg.VideoOption

class GroMoreNativeAdLoader : ThirdNativeAdLoader() {

    var mTTFeedAd: TTFeedAd? = null

    override fun loadAd(
        context: Activity,
        posId: String,
        container: ViewGroup,
        width: Int,
        height: Int,
        listener: NativeAdListener?
    ) {

        // The mediation slot carries extras keyed by name for other networks: a GDT video option
        // (muted autoplay, autoplay policy 1), Baidu request parameters (download confirm policy
        // 2), a Baidu Wi-Fi-only video cache flag, GDT video durations 1000 and 2000, and the GDT
        // NOConfirm download policy. They are forwarded as-is.
        val slot = AdSlot.Builder().setCodeId(posId).setImageAcceptedSize(width,height)
            .setMediationAdSlot(
                MediationAdSlot.Builder().setExtraObject(
                    "key_gdt_video_option",
                    VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(
                        1
                    ).build()
                ).setExtraObject(
                    "key_baidu_request_parameters",
                    RequestParameters.Builder()
                        .downloadAppConfirmPolicy(2)
                        .build()
                )
                    .setExtraObject("key_baidu_cache_video_only_wifi", true)
                    .setExtraObject("key_gdt_min_video_duration", 1000)
                    .setExtraObject("key_gdt_max_video_duration", 2000)
                    .setExtraObject(
                        "key_gdt_down_app_config_policy",
                        DownAPPConfirmPolicy.NOConfirm
                    )
            .build()
        ).build()


        // NativeFeedLoadListener receives the caller's listener, the container, this loader and
        // the activity.
        TTAdSdk.getAdManager().createAdNative(context)
            .loadFeedAd(slot, NativeFeedLoadListener(listener, container,this,context))

    }


    override fun onDestroy() {
        mTTFeedAd?.destroy()
    }


    internal fun showAd(
        activity: Activity,
        container: ViewGroup,
        listener: NativeAdListener?
    ) {

        // The dislike callback is set before the express check, so it is attached even when the ad
        // is then rejected as non-express.
        mTTFeedAd?.setDislikeCallback(activity,
            NativeDislikeCallback(container,listener)
        )

        mTTFeedAd?.let {
            // A non-express ad is never rendered; the caller gets onError with a message asking
            // for a template ad.
            if (it.mediationManager.isExpress) {
                it.setExpressRenderListener(object : MediationExpressRenderListener {
                    override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {

                        LogUtil.d("onNativeAdRenderSuccess >>>>>>>> ")

                        // mTTFeedAd is read again at callback time. If its adView is null, the
                        // caller gets onError instead of an empty container.
                        mTTFeedAd?.adView?.let {adView->
                            UIUtils.removeFromParent(adView)
                            // removeFromParent runs first because Android's addView throws when
                            // the child already has a parent; removeAllViews then leaves only this
                            // ad in the container.
                            container.run {
                                removeAllViews()
                                addView(adView)
                            }
                        }?: listener?.onError(msg ="mTTFeedAd is null")

                    }
                    override fun onRenderFail(view: View?, msg: String, code: Int) {

                        LogUtil.e("onNativeAdRenderFail >>>>>>>> $msg   $code")

                        // The SDK's render failure code and message are passed straight to
                        // onError.
                        listener?.onError(code,msg)
                    }

                    override fun onAdClick() {

                        LogUtil.d("onNativeAdClicked >>>>>>>> ")

                    }

                    override fun onAdShow() {

                        LogUtil.d("onNativeAdShow >>>>>>>>")

                        // Only the show event is forwarded as listener.show(); clicks are only
                        // logged.
                        listener?.show()

                    }

                })

                // render() starts rendering, and its outcome arrives through the listener set just
                // above. That is why the listener must be registered before this call.
                mTTFeedAd!!.render()

            } else {
                LogUtil.d("信息流广告失败---> 请配置模板广告")
                listener?.onError(msg = "信息流广告失败---> 请配置模板广告")
            }

        }?: listener?.onError(msg ="mTTFeedAd is null")

    }


}
