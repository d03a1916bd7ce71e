/*
 * Bridges an external interstitial ad SDK into the mediation framework's custom interstitial
 * loader. load builds a YdInterstitial for the configured slot and requests an ad. The SDK
 * listener then forwards its ready, failure, display, click and close events to the matching call
 * methods of the base class. showAd and isReadyCondition both depend on the instance that load
 * stores, so load must run first, and onDestroy releases that instance.
 */
package com.quabelio.qckj.gromore.adapter.funlink

import android.app.Activity
import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.common.utils.LogUtil
import com.fl.saas.base.interfaces.AdViewInterstitialListener
import com.fl.saas.config.exception.YdError
import com.fl.saas.ydsdk.YdInterstitial

class FunLinkInterstitialAdLoader: MediationCustomInterstitialLoader() {
    /**
     * Stays null until load builds it; the listener, showAd, isReadyCondition and onDestroy all
     * read it.
     */
    private var mYdInterstitial: YdInterstitial? = null
    override fun load(context: Context?, adSlot: AdSlot, serviceConfig: MediationCustomServiceConfig?) {
        try {
            val spaceId = serviceConfig?.adnNetworkSlotId
            // A missing or empty slot id fails at once with code -1, before any SDK object is
            // created.
            if(spaceId.isNullOrEmpty()){
                callLoadFail(-1,"代码位ID不合法")
                return
            }
            mYdInterstitial = YdInterstitial.Builder(context)
                .setKey(spaceId)
                .setInterstitialListener(object :AdViewInterstitialListener{
                    override fun onAdFailed(ydError: YdError?) {
                        LogUtil.e("FunLinkInterstitialAdLoader onError: ${ydError?.code} ${ydError?.msg}")
                        callLoadFail(ydError?.code?:-1,ydError?.msg?:"FunLinkInterstitialAdLoader error")
                    }

                    override fun onAdReady() {
                        if(isClientBidding()){
                            // The price is read from the instance that load stored, and it is
                            // reported only when the client-bidding path is active.
                            var ecpm = mYdInterstitial!!.ecpm
                            // Negative prices are reported as zero, so an ecpm of -1.5 becomes
                            // 0.0.
                            if(ecpm < 0) ecpm = 0.0
                            LogUtil.d("FunLink","FunLinkInterstitialAdLoader ecpm:$ecpm")
                            callLoadSuccess(ecpm)
                        }else{
                            callLoadSuccess()
                        }
                    }

                    override fun onAdDisplay() {
                        callInterstitialShow()
                    }

                    override fun onAdClick(adPosId: String?) {
                        callInterstitialAdClick()
                    }

                    override fun onAdClosed() {
                        callInterstitialClosed()
                    }

                })
                .build()
            // The elvis branch reports a load failure when the field is null, so
            // requestInterstitial runs only on a built instance.
            mYdInterstitial?.requestInterstitial()?:callLoadFail(-1,"mYdInterstitial  is null")
        } catch (e: Throwable) {
            // Any throwable raised while building or requesting is turned into a load failure; a
            // null message becomes the text "null".
            callLoadFail(-1, e.message.toString())
        }
    }

    override fun showAd(activity: Activity) {
        // When there is no instance or it is not ready, nothing is shown and code -1 is reported
        // through callLoadFail.
        if(mYdInterstitial != null && mYdInterstitial?.isReady == true){
            mYdInterstitial?.show()
        }else{
            callLoadFail(-1,"mYdInterstitial  is null")
        }
    }

    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        if(mYdInterstitial != null && mYdInterstitial?.isReady == true){
            return MediationConstant.AdIsReadyStatus.AD_IS_READY
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY

    }
    private fun isClientBidding(): Boolean{
        // A biddingType of 1 selects the path in onAdReady that passes a price to callLoadSuccess.
        return biddingType == 1
    }

    override fun onDestroy() {
        super.onDestroy()
        // The base class is torn down first, then the SDK instance is released if load ever
        // created one.
        mYdInterstitial?.destroy()
    }
}
