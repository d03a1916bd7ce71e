/*
 * Receives WeChat's replies. The first intent and any later one both go through handleIntent,
 * which passes them to a fresh IWXAPI that calls onReq or onResp. An intent the API cannot handle,
 * any request and any response all finish the activity, so it never lingers. WeChat addresses this
 * activity by its package and class name.
 */
package com.quabelio.qckj.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.common.event.WxLoginCallbackBean
import com.common.event.WxPayLoginCallbackBean
import com.common.utils.LogUtil
import com.quabelio.qckj.utils.WxUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.greenrobot.eventbus.EventBus

/**
 * 微信回调: 小程序返回 WxLoginCallbackBean, 授权登录成功 WxPayLoginCallbackBean; 取消或拒绝不发
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent pointing at the latest reply.
        setIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        if (!WxUtils.createApi(this).handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        LogUtil.d("wx onResp>> ${resp?.type} ${resp?.errCode} ${resp?.errStr}")
        when {
            // A mini-program reply with an empty extMsg posts nothing. For auth, the code itself
            // is what gets posted.
            resp is WXLaunchMiniProgram.Resp && !resp.extMsg.isNullOrEmpty() ->
                EventBus.getDefault().post(WxLoginCallbackBean(resp.extMsg))
            resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK ->
                EventBus.getDefault().post(WxPayLoginCallbackBean(resp.code))
        }
        finish()
    }
}
