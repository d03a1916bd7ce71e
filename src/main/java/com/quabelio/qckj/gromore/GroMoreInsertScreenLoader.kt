/*
 * Keeps one full-screen ad across two phases that share mInsertScreenAd. loadAd requests the ad
 * and stores it when the SDK says it is cached. Later, showAd reads that stored ad, routes its
 * interaction callbacks to the listener it is given, and shows it. showAd therefore works only
 * after loadSuccess; called earlier, it reports an error and returns. onDestroy releases the
 * mediation side of whichever ad was stored last.
 */
package com.quabelio.qckj.gromore

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.common.utils.LogUtil
import com.google.gson.Gson
import com.quabelio.qckj.ad.impl.ThirdInsertScreenLoader
import com.quabelio.qckj.ad.listener.InsertScreenListener
import com.quabelio.qckj.gromore.bean.RewardEcpmInfo

/**
 * Interstitial (full-screen) ad through mediation. loadSuccess is reported once the ad is cached;
 * a video watched to its end is the reward, reported as the shown ad's ecpm JSON.
 */
class GroMoreInsertScreenLoader : ThirdInsertScreenLoader() {

    /**
     * Set only in the cached callback and never cleared. Each cached load replaces the previous
     * ad.
     */
    private var mInsertScreenAd: TTFullScreenVideoAd? = null

    override fun loadAd(context: Activity, posId: String, listener: InsertScreenListener) {
        val adSlot = AdSlot.Builder()
            .setCodeId(posId)
            .setOrientation(TTAdConstant.VERTICAL)
            .build()
        TTAdSdk.getAdManager().createAdNative(context).loadFullScreenVideoAd(adSlot, object :
            TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) {
                LogUtil.e("onInsertScreenLoadFail >>>>>>>> $code  $message")
                listener.onError(code, message)
            }

            // Nothing is kept at this stage; the ad counts as ready only once the cached callback
            // below fires.
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                LogUtil.d("onInsertScreenLoad >>>>>>>>")
            }

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                LogUtil.d("onInsertScreenCached >>>>>>>>")
                mInsertScreenAd = ad
                listener.loadSuccess()
            }
        })
    }

    override fun showAd(activity: Activity, listener: InsertScreenListener) {
        val ad = mInsertScreenAd ?: run {
            LogUtil.e("插屏展示失败---->>>> mInsertScreenAd is null")
            listener.onError(msg = "mInsertScreenAd is null")
            return
        }
        // Set before showing, so the callbacks of this showing go to the listener passed to
        // showAd, which may differ from the one given to loadAd.
        ad.setFullScreenVideoAdInteractionListener(object :
            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
                LogUtil.d("onInsertScreenShow >>>>>>>>")
            }

            override fun onAdVideoBarClick() {
                LogUtil.d("onInsertScreenClick >>>>>>>>")
            }

            override fun onAdClose() {
                LogUtil.d("onInsertScreenClose >>>>>>>>")
                listener.close()
            }

            override fun onVideoComplete() {
                // A reward is reported only when ecpm info exists. If mediationManager or showEcpm
                // is null, completion passes with no callback. The JSON always carries an empty
                // transId.
                ad.mediationManager?.showEcpm?.let {
                    listener.onRewardArrived(Gson().toJson(RewardEcpmInfo(it, "")))
                }
            }

            override fun onSkippedVideo() {
                LogUtil.d("onInsertScreenSkipped >>>>>>>>")
            }
        })
        ad.showFullScreenVideoAd(activity)
    }

    override fun onDestroy() {
        mInsertScreenAd?.mediationManager?.destroy()
    }

}
