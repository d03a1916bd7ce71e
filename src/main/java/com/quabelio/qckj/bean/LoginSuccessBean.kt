package com.quabelio.qckj.bean

/**
 * 用户信息: 头像, 昵称, 用户 id, 金币
 */
data class LoginSuccessBean(
    var headimg: String? = null,
    var nickname: String? = null,
    var id: String? = null,
    var coins: String? = null
)
