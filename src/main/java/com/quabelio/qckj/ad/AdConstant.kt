/*
 * Holds the fully qualified class names that the ad wrappers pass to Class.forName to build their
 * loaders by reflection.
 */
package com.quabelio.qckj.ad

import android.content.Context
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig

object AdConstant {

    /**
     * Each string used by a wrapper must match a real class name exactly. If a class is renamed or
     * missing, the wrapper catches the failure and leaves its loader null, and ads then fail only
     * at load time through the listener.
     */
    const val groMoreInit = "com.quabelio.qckj.gromore.GroMoreInit"
    const val groMoreReward = "com.quabelio.qckj.gromore.GroMoreRewardLoader"
    const val groMoreBanner = "com.quabelio.qckj.gromore.GroMoreBannerLoader"
    const val groMoreNativeAd = "com.quabelio.qckj.gromore.GroMoreNativeAdLoader"
    const val groMoreSplash = "com.quabelio.qckj.gromore.GroMoreSplashLoader"
    const val groMoreInsertScreen = "com.quabelio.qckj.gromore.GroMoreInsertScreenLoader"

    /**
     * 开屏适配
     */
    fun splashAdapter(){
        object :MediationCustomSplashLoader(){
            override fun load(
                context: Context?,
                adSlot: AdSlot?,
                serviceConfig: MediationCustomServiceConfig?
            ) {
                TODO("Not yet implemented")
            }

            override fun showAd(container: ViewGroup?) {
                TODO("Not yet implemented")
            }

        }
    }

}
