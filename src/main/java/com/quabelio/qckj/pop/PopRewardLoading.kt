/*
 * Shows pop_reward_loading and dismisses itself. The 2000 ms timer is posted in doAfterShow, so it
 * counts from when the popup has finished showing, not from the show call.
 */
package com.quabelio.qckj.pop

import android.app.Activity
import com.lxj.xpopup.core.CenterPopupView
import com.quabelio.qckj.R

/**
 * 领取奖励时的加载弹窗: 不可手动关闭, 显示片刻后自行关闭
 */
class PopRewardLoading(activity: Activity) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.pop_reward_loading
    }

    override fun doAfterShow() {
        super.doAfterShow()
        postDelayed({ dismiss() }, 2000)
    }
}
