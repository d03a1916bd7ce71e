/*
 * Wraps the WeChat SDK and its web API. Each request builds and registers a fresh IWXAPI and logs
 * the boolean that sendReq returns. getUserInfo chains two HTTP calls through get, which parses
 * each reply as JSON and treats any reply containing errcode as a failure.
 */
package com.quabelio.qckj.utils

import android.content.Context
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.common.utils.LogUtil
import com.quabelio.qckj.bean.WxLoginParams
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL

/**
 * 微信: 授权登录, 打开小程序, 用授权 code 换 openid 和用户信息
 * 微信的回复到 WXEntryActivity
 */
class WxUtils {

    companion object {
        const val APP_ID = "YOUR_WX_APP_ID"
        const val APP_SECRET = "YOUR_WX_APP_SECRET"

        /** 微信网页接口地址; 测试指向本机的服务 */
        var apiHost = "https://api.weixin.qq.com"

        fun createApi(context: Context): IWXAPI =
            WXAPIFactory.createWXAPI(context, APP_ID, false).apply { registerApp(APP_ID) }
    }

    //授权登录, 结果是 WxPayLoginCallbackBean
    fun login(context: Context) {
        val req = SendAuth.Req()
        // snsapi_userinfo is the scope that allows the later userinfo call. The state string is
        // echoed back in the auth response.
        req.scope = "snsapi_userinfo"
        req.state = "qckj_wx_login"
        LogUtil.d("wx login>> ${createApi(context).sendReq(req)}")
    }

    //打开小程序, 结果是 WxLoginCallbackBean
    fun openWxWeb(context: Context, params: WxLoginParams) {
        val req = WXLaunchMiniProgram.Req()
        req.userName = params.userName
        req.path = params.path
        req.miniprogramType = params.miniprogramType
        LogUtil.d("wx open mini program>> ${createApi(context).sendReq(req)}")
    }

    /**
     * code 换 access_token 和 openid, 再取用户信息; 在子线程请求, 主线程回调, 失败回调 null
     */
    fun getUserInfo(code: String, result: (String?) -> Unit) {
        MainScope().launch {
            result(withContext(Dispatchers.IO) {
                runCatching {
                    val token = get("/sns/oauth2/access_token?appid=$APP_ID&secret=$APP_SECRET&code=$code&grant_type=authorization_code")
                    get("/sns/userinfo?access_token=${token["access_token"].asString}&openid=${token["openid"].asString}").toString()
                }.onFailure { LogUtil.e("wx getUserInfo>> ${it.message}") }.getOrNull()
            })
        }
    }

    // 微信出错时回 errcode
    private fun get(path: String): JsonObject {
        // readText decodes the body as UTF-8. A reply with errcode makes check throw an
        // IllegalStateException carrying the whole JSON, which getUserInfo's runCatching logs.
        val json = JsonParser.parseString(URL(apiHost + path).readText()).asJsonObject
        check(!json.has("errcode")) { json.toString() }
        return json
    }
}
