/*
 * Center popup that shows one message in tvLoading. The text is also kept in mLoadingText so it
 * can be applied once the layout exists.
 */
package com.common.pop

import android.app.Activity
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.quabelio.qckj.R

/**
 * 加载框: startLoading 可在显示前后调用, 文案随时更新
 */
class LoadingDialog(activity: Activity) : CenterPopupView(activity) {

    private var mLoadingText = ""

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_loading
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvLoading).text = mLoadingText
    }

    fun startLoading(text: String) {
        mLoadingText = text
        // Before onCreate has built the content, findViewById gives null. The saved text is then
        // applied in onCreate.
        findViewById<TextView?>(R.id.tvLoading)?.text = text
    }
}
