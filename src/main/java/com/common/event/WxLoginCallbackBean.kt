package com.common.event

/**
 * 小程序登录结果: WXEntryActivity 发出, code 来自小程序返回的 extMsg
 */
data class WxLoginCallbackBean(val code: String)
