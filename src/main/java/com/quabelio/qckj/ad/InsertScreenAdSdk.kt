/*
 * Singleton wrapper around an interstitial loader built by reflection, tracking whether a load is
 * under way and whether an ad is ready. loadAd sets mLoadStarted and hands the loader a listener
 * wrapped by callback, which records success and clears both flags on close or error. showAd
 * delegates only while mLoadStarted is true. loadAndShowAd chains the two, showing the ad as soon
 * as the load succeeds.
 */
package com.quabelio.qckj.ad

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.impl.ThirdInsertScreenLoader
import com.quabelio.qckj.ad.listener.InsertScreenListener
import dev.utils.common.ClassUtils

class InsertScreenAdSdk private constructor(activity: AppCompatActivity) {

    /**
     * True from the moment loadAd hands off to the loader until close or error. While it is set,
     * further loadAd calls are dropped with only a log line, and the caller's listener hears
     * nothing.
     */
    private var mLoadStarted:Boolean = false

    /** True from the load's success until close or error: only then is there an ad to show. */
    private var mLoaded:Boolean = false


    /**
     * Wraps the caller's listener so close and error reset mLoadStarted before forwarding;
     * otherwise one failed load would block every later load.
     */
    private val callback:(InsertScreenListener?)-> InsertScreenListener = {listener->
        object :InsertScreenListener(){
            override fun loadSuccess() {
                super.loadSuccess()
                mLoaded = true
                listener?.loadSuccess()
            }

            override fun close() {
                super.close()
                mLoadStarted = false
                mLoaded = false
                listener?.close()
            }

            override fun onError(code: Int?, msg: String?) {
                super.onError(code, msg)
                mLoadStarted = false
                mLoaded = false
                listener?.onError(code,msg)
            }

            override fun onRewardArrived(json: String) {
                super.onRewardArrived(json)
                listener?.onRewardArrived(json)
            }
        }
    }

    private var mAdLoader:ThirdInsertScreenLoader? = null

    init {
        try {
            mAdLoader = ClassUtils.newInstance(Class.forName(AdConstant.groMoreInsertScreen)) as ThirdInsertScreenLoader
            mAdLoader?.run {
                activity.lifecycle.addObserver(this)
            }
        }catch (e:Throwable){
            // 加载器不存在时忽略
        }
    }

    /**
     * 加载并显示
     *
     * @param context
     * @param posId
     * @param listener
     */
    fun loadAndShowAd(context: Activity,
                      posId: String,
                      listener: InsertScreenListener? = null) {
        // A loaded ad is shown directly instead of loading again; a pending load is left to run.
        if (mLoadStarted){
            // For example, a second call during a pending load gets onError(-1) at once; after
            // close both flags are false, so the next call starts a fresh load.
            if (mLoaded) showAd(context,callback(listener)) else listener?.onError(-1,"插屏正在加载")
            return
        }
        loadAd(context, posId, object: InsertScreenListener(){
            override fun loadSuccess() {
                super.loadSuccess()
                // This listener has already passed through callback inside loadAd, so mLoaded is
                // true here before showAd wraps the caller's listener again.
                showAd(context,listener)
            }

            override fun onError(code: Int?, msg: String?) {
                super.onError(code, msg)
                listener?.onError(code, msg)
            }
        })
    }

    /**
     * 加载
     * @param context
     * @param posId
     * @param listener
     */
    fun loadAd(context: Activity,
               posId: String,
               listener: InsertScreenListener? = null) {
        if (mLoadStarted){
            LogUtil.e("插屏正在加载。。。。。")

            return
        }
        // An initialisation failure is reported as onError(-1, ...) and leaves mLoadStarted false,
        // so a later call can retry.
        if (!ThirdAdSdk.isInitSuccess()) {
            LogUtil.e("初始化失败")
            listener?.onError(-1,"初始化失败")
            return
        }
        if (mAdLoader != null && !mLoadStarted) {
            LogUtil.i("开始加载插屏")
            // Set before the loader is called, so a success or error delivered synchronously still
            // finds the flag set and can clear it.
            mLoadStarted = true
            mAdLoader!!.loadAd(context, posId, callback(listener))
        } else {
            if (!mLoadStarted){
                listener?.onError()
                LogUtil.e("插屏创建失败>>>>> mLoader is null")
            }else{
                LogUtil.e("插屏正在加载。。。。。")
            }

        }
    }

    /**
     * 展示
     * @param activity
     * @param listener
     */
    fun showAd(activity: Activity, listener: InsertScreenListener? = null) {
        // Because this needs mLoadStarted, showing without a prior loadAd reports onError with its
        // default arguments.
        if (mAdLoader != null && mLoadStarted) {
            LogUtil.i("开始展示插屏")
            mAdLoader!!.showAd(activity, callback(listener))
        } else {
            listener?.onError()
            LogUtil.e("插屏展示失败>>>>> mLoader is null $mLoadStarted")
        }
    }

    companion object{
        private  var mAdSdk: InsertScreenAdSdk? = null

        /**
         * The first activity passed creates the instance and receives the loader's lifecycle
         * observer; activities passed on later calls are ignored.
         */
        fun getInstance(activity: AppCompatActivity): InsertScreenAdSdk{
            if (mAdSdk == null){
                mAdSdk = InsertScreenAdSdk(activity)
            }
            return mAdSdk!!
        }
    }

}
