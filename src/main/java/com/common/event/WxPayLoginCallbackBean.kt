package com.common.event

/**
 * 微信授权(OAuth)结果: WXEntryActivity 发出, code 用来换 openid 和用户信息
 */
data class WxPayLoginCallbackBean(val code: String)
