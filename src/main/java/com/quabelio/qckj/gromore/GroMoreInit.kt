/*
 * Starts the mediation SDK in two steps. TTAdSdk.init runs first with the app id and mediation
 * turned on, then TTAdSdk.start reports the outcome. Only the success callback sets mInitSuccess,
 * so isInitSuccess reads false until start has answered and stays false after a failure.
 */
package com.quabelio.qckj.gromore

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.impl.ThirdSdkInit

/**
 * GroMore 初始化：init 之后 start，结果交给 callback，并由 isInitSuccess 返回
 */
class GroMoreInit : ThirdSdkInit() {

    private var mInitSuccess = false

    override fun init(context: Context, appId: String, callback: ((Boolean) -> Unit)?) {
        TTAdSdk.init(context, TTAdConfig.Builder().appId(appId).useMediation(true).build())
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                LogUtil.d("GroMore init success >>>>>>>>")
                mInitSuccess = true
                // The callback may be null; in that case only the flag records the result.
                callback?.invoke(true)
            }

            override fun fail(code: Int, msg: String?) {
                LogUtil.e("GroMore init fail >>>>>>>> $code  $msg")
                callback?.invoke(false)
            }
        })
    }

    override fun isInitSuccess(): Boolean = mInitSuccess

}
