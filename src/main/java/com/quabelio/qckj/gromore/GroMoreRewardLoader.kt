/*
 * Preloads, loads and shows rewarded video ads through the TT ad SDK's mediation layer. Clicks,
 * closes and valid rewards are reported to a RewardVideoListener, with eCPM data serialized as
 * JSON by Gson. preLoad and loadAd both build their slot with getRewardSlot, and loadAd passes
 * this loader to RewardLoadListener. showAd registers interaction callbacks on mRewardAd and then
 * shows the video; the callbacks read the shown ad's eCPM through getEcpmInfo. mRewardAd is shared
 * by every method but not assigned in this class; showAd reports onError when it is null.
 */
package com.quabelio.qckj.gromore

import android.app.Activity
import android.os.Bundle

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.MediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.impl.ThirdRewardLoader
import com.quabelio.qckj.ad.listener.RewardVideoListener
import com.quabelio.qckj.gromore.bean.RewardBundleModel
import com.quabelio.qckj.gromore.bean.RewardEcpmInfo
import com.google.gson.Gson

class GroMoreRewardLoader : ThirdRewardLoader() {

     /**
      * It is null until assigned from outside this class. showAd, getEcpmInfo and onDestroy all
      * treat null as "no ad".
      */
     var mRewardAd: TTRewardVideoAd? = null

    override fun preLoad( context: Activity?, posId: String, userId: String?, options: String?) {
        // The preload request list holds exactly one entry, built from the same slot that loadAd
        // would use.
        val mediationPreloadRequestInfoList: MutableList<IMediationPreloadRequestInfo> = ArrayList()
        val mediaAdSlotIDList: MutableList<String> = ArrayList()
        mediaAdSlotIDList.add(posId)
        // posId goes into the slot ID list and, through getRewardSlot, into the AdSlot's code ID.
        val mediationPreloadRequestInfo = MediationPreloadRequestInfo(
            7,//广告类型
            getRewardSlot(posId, userId, options),
            mediaAdSlotIDList
        )
        mediationPreloadRequestInfoList.add(mediationPreloadRequestInfo)
        //设置预加载个数和ecpm过滤功能
        TTAdSdk.getMediationManager().preload(
            context, mediationPreloadRequestInfoList,
            2 /*预加载个数*/, 2 /*填写 IMediationAdSlot.ECPM_FILTER_* */
        )
    }


    override fun loadAd(
        activity: Activity,
        posId: String,
        userId: String?,
        options: String?,
        listener: RewardVideoListener
    ) {

        // RewardLoadListener receives the caller's listener, this loader and the activity.
        TTAdSdk.getAdManager().createAdNative(activity)
            .loadRewardVideoAd(this.getRewardSlot(posId, userId, options),
                RewardLoadListener(listener,this,activity)
            )
    }


    internal fun showAd(activity: Activity, listener: RewardVideoListener) {
        // The interaction listener is set before showRewardVideoAd, so callbacks fired while the
        // video plays reach it.
        mRewardAd?.setRewardAdInteractionListener(object :
            TTRewardVideoAd.RewardAdInteractionListener {

            override fun onAdShow() {
                LogUtil.d("onRewardVideoShow>>>>>")

            }

            override fun onAdVideoBarClick() {
                LogUtil.d("onRewardVideoClick>>>>>")
                // When getEcpmInfo returns null, onClick receives an empty string rather than
                // JSON. Here transId takes the default value of getEcpmInfo.
                val ecpmInfo = getEcpmInfo()?.let {
                    Gson().toJson(it)
                }?:""
                listener.onClick(ecpmInfo)
            }

            override fun onAdClose() {
                LogUtil.d("onRewardVideoClose>>>>>")
                // Closing the ad is forwarded as listener.close().
                listener.close()
            }

            // Completion, video errors, skips and onRewardVerify are not forwarded to the
            // listener; rewards reach the caller only through onRewardArrived.
            override fun onVideoComplete() {
            }

            override fun onVideoError() {
                LogUtil.d("onRewardVideoError>>>>>")
            }

            override fun onRewardVerify(
                rewardVerify: Boolean,
                rewardAmount: Int,
                rewardName: String?,
                errorCode: Int,
                errorMsg: String?
            ) {

            }


            override fun onSkippedVideo() {
            }

            override fun onRewardArrived(
                isRewardValid: Boolean,
                rewardType: Int,
                extraInfo: Bundle?
            ) {
                LogUtil.d("onRewardVideoError>>>>>")
                // parseArrived decides from isRewardValid whether the listener hears about the
                // reward at all.
                parseArrived(isRewardValid, rewardType, extraInfo, listener)
            }

        })

        // When mRewardAd is null, the ?. chain yields null and the let block logs and calls
        // listener.onError().
        mRewardAd?.showRewardVideoAd(activity)?:let {
            LogUtil.e("激励视频失败---->>>> mRewardAd  is null")
            listener.onError()
        }

    }

    /**
     * listener.onRewardArrived fires only when the reward is valid; without showEcpm its JSON
     * carries the transId alone. An invalid reward is only logged, with the server error fields
     * taken from the extra bundle.
     */
    private fun parseArrived(
        isRewardValid: Boolean,
        rewardType: Int,
        extraInfo: Bundle?,
        listener: RewardVideoListener
    ) {
        // The bundle model's server error fields are read only in the invalid-reward branch.
        val bundleModel = RewardBundleModel(extraInfo)
        // transId is null when the bundle is null or has no "transId" key, and that null is passed
        // on to RewardEcpmInfo.
        val ecpmInfo = getEcpmInfo(extraInfo?.getString("transId"))
        if (isRewardValid) {
            LogUtil.d("激励视频奖励有效---->>>> $rewardType  $ecpmInfo")
            // When there is show eCPM data, the JSON is the serialized RewardEcpmInfo; otherwise
            // it is a one-entry map, for example transId "t1" gives {"transId":"t1"}.
            listener.onRewardArrived(Gson().toJson(ecpmInfo ?: mapOf("transId" to extraInfo?.getString("transId"))))

        } else {
            val serverErrorMsg = bundleModel.serverErrorMsg
            val serverErrorCode = bundleModel.serverErrorCode
            LogUtil.e("激励视频奖励失效---->>>>  ecpmInfo:  $ecpmInfo \n serverErrorMsg: $serverErrorMsg \n serverErrorCode:$serverErrorCode")
        }
    }

     /**
      * It returns null when there is no ad, no mediation manager or no show eCPM yet. Otherwise it
      * wraps the show eCPM together with transId.
      */
     private fun getEcpmInfo(transId: String? = ""): RewardEcpmInfo? {
        val mediationManager = mRewardAd?.mediationManager
        val showEcpm: MediationAdEcpmInfo? = mediationManager?.showEcpm
        return showEcpm?.let {
            RewardEcpmInfo(it, transId)
        }
    }

    /**
     * The ad count is 1 and the orientation vertical. userId goes in twice, as the slot's user ID
     * and as the "userId" mediation extra. options goes only into the "options" extra. Either may
     * be null.
     */
    private fun getRewardSlot(posId: String, userId: String?, options: String?): AdSlot {
        val builder = AdSlot.Builder()
            .setCodeId(posId)
            .setUserID(userId)
            .setAdCount(1)
            .setOrientation(TTAdConstant.VERTICAL)
        builder.setMediationAdSlot(
            MediationAdSlot.Builder()
                .setExtraObject("userId",userId)
                .setExtraObject("options",options)
                .build()
        )
        return builder.build()
    }


/**
 * It destroys the ad's mediation manager, not the ad object itself, and does nothing when
 * mRewardAd is null.
 */
override fun onDestroy() {
    mRewardAd?.mediationManager?.destroy()
}
}
