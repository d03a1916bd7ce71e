/*
 * Wraps a native-ad loader built by reflection from AdConstant.groMoreNativeAd and forwards load
 * requests to it on the UI thread. The constructor attaches the loader to the activity's
 * lifecycle. loadAd refuses to run before ThirdAdSdk reports successful initialisation and signals
 * every failure with listener.close.
 */
package com.quabelio.qckj.ad

import android.app.Activity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ScreenUtils
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.impl.ThirdNativeAdLoader
import com.quabelio.qckj.ad.listener.NativeAdListener
import dev.utils.common.ClassUtils

class NativeAdSdk(activity: AppCompatActivity) {

    private var mLoader: ThirdNativeAdLoader? = null

    init {
        // A missing class or failed cast is swallowed, leaving mLoader null so loadAd later takes
        // its failure branch.
        try {
            mLoader = ClassUtils.newInstance(Class.forName(AdConstant.groMoreNativeAd)) as ThirdNativeAdLoader
            mLoader?.run {
                activity.lifecycle.addObserver(this)
            }
        }catch (e:Throwable){
            // 加载器不存在时忽略
        }
    }
    /**
     * @param: posId: GroMore广告位id，示例  "12234567"
     * @param: container: 容器boss
     * @param: listener: 广告事件监听
     */
    fun loadAd(context: Activity,
               posId: String,
               container: ViewGroup,
               width:Int = ScreenUtils.getScreenWidth(),
               height:Int = -1,
               listener: NativeAdListener? = null) {
        if (!ThirdAdSdk.isInitSuccess()) {
            LogUtil.e("初始化失败")
            listener?.close()
            return
        }
        // The loader is run's receiver, so the inner loadAd resolves to the loader's method; width
        // defaults to the screen width and height -1 is passed through unchanged.
        mLoader?.run {
            context.runOnUiThread{
                loadAd(context, posId, container,width,height, listener)
            }
        }?:run{
            LogUtil.e("nativeAd 创建失败>>>>> mLoader is null")
            listener?.close()
        }

    }
}
