/*
 * Loads a full-screen splash ad through the TT ad SDK and shows it as soon as loading succeeds.
 * Load success stores the ad in mSplashAd and calls showAd, which attaches a
 * SplashInteractionListener and moves the splash view into the container. A load failure, a render
 * failure or a null ad each end in listener.close(). onDestroy releases the ad's mediation
 * manager.
 */
package com.quabelio.qckj.gromore

import android.content.Context
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.common.utils.LogUtil
import com.common.utils.SysUtils
import com.common.utils.UIUtils
import com.quabelio.qckj.ad.impl.ThirdSplashLoader
import com.quabelio.qckj.ad.listener.SplashListener

class GroMoreSplashLoader : ThirdSplashLoader(){

    /**
     * It is passed as the timeout argument of loadSplashAd.
     */
    private val AD_TIME_OUT = 3500

    private var mSplashAd: CSJSplashAd? = null

    override fun loadAd(context: Context,posId: String, splashContainer: ViewGroup, listener: SplashListener) {

        // The accepted image size is the full screen size from SysUtils.
        val adSlot = AdSlot.Builder()
            .setCodeId(posId)
            .setImageAcceptedSize(SysUtils.screenWidth, SysUtils.screenHeight)
            .build()

        TTAdSdk.getAdManager().createAdNative(context).loadSplashAd(adSlot, object :
            TTAdNative.CSJSplashAdListener {
            override fun onSplashLoadSuccess(splashAd: CSJSplashAd?) {

                LogUtil.d("onSplashLoadSuccess >>>>>>>>")
                if (splashAd!=null){

                    mSplashAd = splashAd

                    // The ad is shown on load success, before render success is reported; render
                    // success itself is only logged.
                    showAd(splashContainer,listener)

                }else{

                    // A successful load with a null ad is treated like a failure: the caller gets
                    // close().
                    listener.close()

                    LogUtil.e("onSplashLoadSuccess >>>>>>>> splashAd is null")
                }

            }

            override fun onSplashLoadFail(error: CSJAdError?) {

                LogUtil.e("onSplashLoadFail >>>>>>>> ${error?.code}  ${error?.msg}")

                listener.close()

            }

            override fun onSplashRenderSuccess(splashAd: CSJSplashAd?) {

                LogUtil.d("onSplashRenderSuccess >>>>>>>>")

            }

            override fun onSplashRenderFail(splashAd: CSJSplashAd?, error: CSJAdError?) {

                LogUtil.e("onSplashRenderFail >>>>>>>> ${error?.code}  ${error?.msg}")

                // Render failure calls close() even though showAd may already have put the splash
                // view into the container.
                listener.close()

            }

        }, AD_TIME_OUT)

    }

    private fun showAd(splashContainer: ViewGroup, listener: SplashListener) {

        // The caller's listener is wrapped in SplashInteractionListener and attached before the
        // view is added.
        mSplashAd?.setSplashAdListener(SplashInteractionListener(listener))

        mSplashAd?.splashView?.let {
            // The view is detached from any earlier parent first, because addView throws when a
            // child already has one. If splashView is null, the container is left untouched.
            UIUtils.removeFromParent(it)
            splashContainer.run {
                removeAllViews()
                addView(it)
            }
        }

    }


    override fun onDestroy() {
        // It destroys only the mediation manager and does nothing before a load has succeeded.
        mSplashAd?.mediationManager?.destroy()
    }

}
