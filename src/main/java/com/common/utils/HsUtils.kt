/*
 * Sends fixed event names such as SHOW_AD and WX_LOGIN to the MSManagerUtils instance looked up by
 * SplashActivity.HS_APPID; each helper goes through report.
 */
package com.common.utils

import com.volcengine.mobsecBiz.metasec.ml.MSManagerUtils

object HsUtils {

    private const val WX_LOGIN = "WX_LOGIN"
    private const val SHOW_AD = "SHOW_AD"
    private const val SHOW_BANNER_AD = "SHOW_BANNER_AD"
    private const val SHOW_DRAW_AD = "SHOW_DRAW_AD"

    fun report(msg: String) {
        MSManagerUtils.get(com.quabelio.qckj.SplashActivity.HS_APPID).report(msg)
    }

    fun reportShowAd() {
        report(SHOW_AD)
    }
    fun reportShowBannerAd() {
        report(SHOW_BANNER_AD)
    }
    fun reportShowDrawAd() {
        report(SHOW_DRAW_AD)
    }

    fun reportWxLogin() {
        report(WX_LOGIN)
    }
}
