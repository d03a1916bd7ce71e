/*
 * One shared holder for the parsed user, changed only through setUser. A failed parse leaves user
 * null and drops the previous value.
 */
package com.quabelio.qckj.gaobiao.user

import com.blankj.utilcode.util.GsonUtils
import com.quabelio.qckj.bean.LoginSuccessBean

/**
 * 当前用户(页面 setUseInfo 传入); null 或解析不了的 JSON 清空
 */
class UserControl private constructor() {

    var user: LoginSuccessBean? = null
        private set

    fun setUser(json: String?) {
        user = runCatching { GsonUtils.fromJson(json, LoginSuccessBean::class.java) }.getOrNull()
    }

    companion object {
        private val INSTANCE = UserControl()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
