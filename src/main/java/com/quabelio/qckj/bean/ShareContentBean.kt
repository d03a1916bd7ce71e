package com.quabelio.qckj.bean

/**
 * 分享弹窗: url 生成二维码, isLoadNativeAd 为 "1" 时加载信息流广告
 */
data class ShareContentBean(
    var url: String? = null,
    var content: String? = null,
    var btnText: String? = null,
    var isLoadNativeAd: String? = null
)
