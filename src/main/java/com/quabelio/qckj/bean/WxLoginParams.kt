package com.quabelio.qckj.bean

/**
 * 打开微信小程序: userName 小程序原始 id, path 页面路径, miniprogramType 0 正式 1 开发 2 体验
 */
data class WxLoginParams(
    var userName: String? = null,
    var path: String? = null,
    var miniprogramType: Int = 0
)
