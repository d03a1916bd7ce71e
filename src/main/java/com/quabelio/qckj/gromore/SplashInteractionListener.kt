/*
 * Forwards the splash ad's callbacks to a SplashListener. Show and click are only logged, and
 * every close calls close(), with closeType only logged.
 */
package com.quabelio.qckj.gromore

import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.listener.SplashListener

/**
 * The splash's close (skipped or counted down) is reported as close().
 */
class SplashInteractionListener(private val listener: SplashListener) : CSJSplashAd.SplashAdListener {

    override fun onSplashAdShow(ad: CSJSplashAd?) {
        LogUtil.d("onSplashAdShow >>>>>>>>")
    }

    override fun onSplashAdClick(ad: CSJSplashAd?) {
        LogUtil.d("onSplashAdClick >>>>>>>>")
    }

    override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
        LogUtil.d("onSplashAdClose >>>>>>>> $closeType")
        listener.close()
    }
}
