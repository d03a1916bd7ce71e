/*
 * Front for reward-video ads. The constructor finds a ThirdRewardLoader subclass by class name and
 * ties it to the first activity's lifecycle. preLoad and loadAd pass through to that loader only
 * after ThirdAdSdk reports a successful init.
 */
package com.quabelio.qckj.ad

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.impl.ThirdRewardLoader
import com.quabelio.qckj.ad.listener.RewardVideoListener
import dev.utils.common.ClassUtils

/**
 * One shared instance from getInstance; only the first caller's activity is used, and its
 * lifecycle is the one the loader observes.
 */
class RewardAdSdk private constructor(activity: AppCompatActivity) {

    private var mLoader: ThirdRewardLoader? = null

    init {
        try {
            // The loader class is resolved at run time. Any failure is swallowed and leaves
            // mLoader null, after which preLoad does nothing.
            mLoader = ClassUtils.newInstance(Class.forName(AdConstant.groMoreReward)) as ThirdRewardLoader
            mLoader?.run {
                activity.lifecycle.addObserver(this)
            }
        }catch (e:Throwable){
            // 加载器不存在时忽略
        }
    }

    /**
     * 预加载
     */
    fun preLoad(activity: Activity, posId: String, userId: String?, options: String?) {
        if (!ThirdAdSdk.isInitSuccess()) {
            LogUtil.e("初始化失败")
            return
        }
        mLoader?.preLoad(activity, posId, userId, options)
    }

    /**
     * 加载并展示; init failure and a missing loader both reach the listener as onError.
     */
    fun loadAd(activity: Activity,
               posId: String,
               userId: String?,
               options: String?,
               listener: RewardVideoListener) {
        if (!ThirdAdSdk.isInitSuccess()) {
            LogUtil.e("初始化失败")
            listener.onError(-1,"初始化失败")
            return
        }
        // loadAd returns Unit, which is never null, so the run block runs only when mLoader is
        // null. The listener then gets onError() with its default arguments.
        mLoader?.loadAd(activity, posId, userId, options, listener)?:run{
            LogUtil.e("激励视频创建失败>>>>> mLoader is null")
            listener.onError()
        }
    }

    companion object{
        private  var mAdSdk: RewardAdSdk? = null

        fun getInstance(activity: AppCompatActivity): RewardAdSdk{
            // Not synchronized; the activity argument is ignored after the first call.
            if (mAdSdk == null){
                mAdSdk = RewardAdSdk(activity)
            }
            return mAdSdk!!
        }
    }
}
