/*
 * Loads native ads from the external SDK for the mediation framework, in template (express)
 * rendering mode only. load checks the slot id and the render mode, then calls
 * YdSDK.loadMixNative. The SDK's listener either reports the error or wraps the loaded ad in a
 * FunLinkNativeExpressAd, which it passes to callLoadSuccess as a one-element list. Any other
 * render mode is rejected before a request is made.
 */
package com.quabelio.qckj.gromore.adapter.funlink

import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.common.utils.LogUtil
import com.fl.saas.api.AdParams
import com.fl.saas.api.mixNative.NativeAd
import com.fl.saas.api.mixNative.NativeLoadListener
import com.fl.saas.config.exception.YdError
import com.fl.saas.ydsdk.api.YdSDK

class FunLinkNativeAdLoader : MediationCustomNativeLoader() {
    override fun load(context: Context?, adSlot: AdSlot, serviceConfig: MediationCustomServiceConfig?) {
        try {
            val spaceId = serviceConfig?.adnNetworkSlotId
            if(spaceId.isNullOrEmpty()){
                callLoadFail(-1,"代码位ID不合法")
                return
            }
            // isExpressRender comes from the base loader; only the template path issues a request.
            if(isExpressRender()){
                // The template ad is asked to fill the full width and to size its own height.
                YdSDK.loadMixNative(context, AdParams.Builder(spaceId)
                    .setExpressFullWidth()
                    .setExpressAutoHeight()
                    .build(),object : NativeLoadListener {
                    override fun onAdFailed(ydError: YdError?) {
                        LogUtil.e("FunLinkNativeAdLoader onError: ${ydError?.code} ${ydError?.msg}")
                        callLoadFail(ydError?.code?:-1,ydError?.msg?:"FunLinkNativeAd error")
                    }

                    override fun onNativeAdLoaded(nativeAd: NativeAd?) {
                        // The wrapper needs the context, so a null context fails the load just as
                        // a null ad does.
                        if(nativeAd != null && context != null){
                            val ads = mutableListOf<MediationCustomNativeAd>()
                            ads.add(FunLinkNativeExpressAd(context,nativeAd))
                            callLoadSuccess(ads)
                        } else{
                            callLoadFail(-1,"nativeAd is null $nativeAd $context")
                        }
                    }

                })


            }else{
                // Self-rendered requests are refused with code -1 and no SDK call.
                callLoadFail(-1,"广告类型错误，只支持模板类型")
            }
        } catch (e: Throwable) {
            // load errors are swallowed
        }
    }
}
