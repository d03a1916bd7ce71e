/*
 * A click asks the page through callJs("onRedEnvelope", "") only while the float view is visible.
 * Clicks while it is hidden do nothing.
 */
package com.quabelio.qckj

import android.view.View
import com.yechaoa.materialdesign.widget.BaseFloatView

/**
 * 进度悬浮球点击: 悬浮球显示时向页面要红包
 */
class RewardFloatClickListener(
    private val floatView: BaseFloatView,
    private val activity: BaseWebActivity<*>
) : BaseFloatView.OnFloatClickListener {
    override fun onClick(view: View) {
        if (floatView.visibility == View.VISIBLE) {
            activity.callJs("onRedEnvelope", "")
        }
    }
}
