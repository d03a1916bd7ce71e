package com.quabelio.qckj.bean

/**
 * 邀请好友: 邀请图片地址和文案
 */
data class InviteBean(
    var img: String? = null,
    var content: String? = null
)
