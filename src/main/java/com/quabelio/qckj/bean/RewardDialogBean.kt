package com.quabelio.qckj.bean

/**
 * 红包弹窗: state 0 提高奖励(带小额提现), 1 领取奖励, 2 开心收下, 3 无领取按钮
 */
data class RewardDialogBean(
    var state: Int = 0,
    var unclaimed_coins: String? = ""
)
