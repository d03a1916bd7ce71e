/*
 * Starts a third-party ad SDK through an implementation class loaded by name at runtime, then uses
 * it to show splash ads. init builds a ThirdSdkInit and keeps it in mThirdSdkInit, which
 * isInitSuccess and startSplash both read, so init must run before startSplash. If it has not,
 * startSplash just closes the listener. Init failures are reported as false to the callback
 * instead of being thrown.
 */
package com.quabelio.qckj.ad

import android.content.Context
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.common.utils.LogUtil
import com.quabelio.qckj.ad.impl.ThirdSdkInit
import com.quabelio.qckj.ad.impl.ThirdSplashLoader
import com.quabelio.qckj.ad.listener.SplashListener

import dev.utils.common.ClassUtils

object ThirdAdSdk {

    /**
     * Set by init; stays null if the first init cannot create the class.
     */
    private var mThirdSdkInit: ThirdSdkInit? = null

    fun init(context: Context, appId: String, callback: ((Boolean) -> Unit)? = null) {

        try {
            // The class name comes from AdConstant.groMoreInit; a missing class or a failed cast
            // throws, which the catch below turns into callback false.
            mThirdSdkInit = ClassUtils.newInstance(Class.forName(AdConstant.groMoreInit)) as ThirdSdkInit

            // Copied into a local so the null check smart-casts the mutable property.
            val thirdSdkInit = mThirdSdkInit
            if (thirdSdkInit != null) {
                thirdSdkInit.init(context, appId, callback)
            } else {
                LogUtil.e("初始化失败 mThirdSdkInit is null")
                callback?.invoke(false)
            }

        } catch (e: Throwable) {
            LogUtil.e("初始化失败 ${e.message}")
            callback?.invoke(false)
        }

    }

    fun isInitSuccess(): Boolean {
        // False both when init never ran and when the implementation reports failure.
        return mThirdSdkInit?.isInitSuccess() == true
    }

    fun startSplash(activity: AppCompatActivity, posId: String, splashContainer: ViewGroup, listener: SplashListener) {
        try {
            // On the main thread the block runs at once, so the catch covers it; from another
            // thread it is posted and runs after startSplash returns.
            activity.runOnUiThread {
                if (mThirdSdkInit?.isInitSuccess() == true) {

                    val splashLoader = ClassUtils.newInstance(Class.forName(AdConstant.groMoreSplash)) as ThirdSplashLoader
                    // Registering the loader as an observer lets it receive the activity's
                    // lifecycle events.
                    activity.lifecycle.addObserver(splashLoader)

                    splashLoader.loadAd(
                        activity,
                        posId,
                        splashContainer,
                        listener
                    )

                } else {
                    LogUtil.e("初始化失败")
                    // Closing tells the caller to move on when the SDK is not ready.
                    listener.close()
                }
            }
        } catch (e: Throwable) {
            listener.close()
            LogUtil.e("开屏广告加载失败 ${e.message}")
        }
    }

}
