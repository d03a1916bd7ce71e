/*
 * Contract for SDK startup classes that ThirdAdSdk creates by name and calls.
 */
package com.quabelio.qckj.ad.impl

import android.content.Context

/**
 * 第三方SDK初始化继承该类进行初始化
 */
abstract class ThirdSdkInit {

    abstract fun init(context: Context, appId: String, callback: ((Boolean) -> Unit)? = null)

    abstract fun isInitSuccess(): Boolean

}
