package com.quabelio.qckj

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.text.TextUtils

import androidx.databinding.ViewDataBinding

import com.amap.api.location.AMapLocationClient
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.GsonUtils
import com.common.App
import com.common.BaseAppActivity
import com.common.ext.show
import com.common.ext.showLoading
import com.common.ext.showToast
import com.common.location.LocationUtils
import com.common.pop.LoadingDialog
import com.common.utils.AccessibilityUtils
import com.common.utils.DeviceUtils
import com.common.utils.HsUtils
import com.common.utils.LocalCommonInfo
import com.common.utils.LogUtil
import com.common.utils.PermissionUtils
import com.common.utils.SPUtils
import com.common.utils.StorageQueryUtil
import com.common.utils.SysUtils
import com.quabelio.qckj.ad.BannerAdSdk
import com.quabelio.qckj.ad.InsertScreenAdSdk
import com.quabelio.qckj.ad.NativeAdSdk
import com.quabelio.qckj.ad.RewardAdSdk
import com.quabelio.qckj.ad.listener.InsertScreenListener
import com.quabelio.qckj.ad.listener.RewardVideoListener
import com.quabelio.qckj.bean.InviteBean
import com.quabelio.qckj.bean.RewardDialogBean
import com.quabelio.qckj.bean.ShareContentBean
import com.quabelio.qckj.bean.WxLoginParams
import com.quabelio.qckj.gaobiao.user.UserControl
import com.quabelio.qckj.pop.InviteDialog
import com.quabelio.qckj.pop.PopCommonShareDialog
import com.quabelio.qckj.pop.PopRewardCoins
import com.quabelio.qckj.pop.PopRewardLoading
import com.quabelio.qckj.utils.AppUtil
import com.quabelio.qckj.utils.WxUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebViewClient
import com.volcengine.mobsecBiz.metasec.ml.MSManagerUtils

abstract class BaseWebActivity<D : ViewDataBinding> : BaseAppActivity<D>() {
    var mAgentWeb: AgentWeb? = null
    abstract fun getWebLayout(): ViewGroup
    abstract fun getWebUrl(): String
    open fun getBannerLayout(): ViewGroup?{
        return null
    }
    override fun initViews(savedInstanceState: Bundle?) {
        //宿主对AgentWeb的配置进行重新定制
        this.mAgentWeb =
            AgentWeb.with(this).setAgentWebParent(getWebLayout(), ViewGroup.LayoutParams(-1, -1))
                .useDefaultIndicator(resources.getColor(com.xfxcl.qckj.R.color.ddd))
                .setWebViewClient(object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                        if (request.url != null) {
                            reLoadUrl(view, request.url)
                        }
                        return true
                    }
                })
                .createAgentWeb()
                .ready()
                .go(getWebUrl())

        //交互
        mAgentWeb?.jsInterfaceHolder?.addJavaObject("android", AndroidInterface())
        mAgentWeb?.jsInterfaceHolder?.addJavaObject("withdraw", AndroidInterface())
    }

    private val mLoadingDialog by lazy {
        LoadingDialog(this)
    }

    open fun resetDelayRewardDialog() {}
    open fun pauseRewardProgress() {}
    open fun resumeRewardProgress() {}
    open fun restartRewardProgress(){}
    private fun showRewardLoading() {
        PopRewardLoading(this).showLoading(this)
    }

    private val mRewardDialog by lazy {
        createRewardDialog()
    }

    private fun createRewardDialog(): PopRewardCoins {
        val dialog = PopRewardCoins(this)
        dialog.receiveCallback = { insertScreen ->
            showRewardLoading()
            restartRewardProgress()
            if (insertScreen) {
                callJs("receiveRewardAd", "1")
            } else {
                callJs("receiveRewardAd", "0")
                resetDelayRewardDialog()
            }
        }
        dialog.loadInsertScreenCallback = {
            mInsertScreenAdSdk.loadAd(this, "102897217")
        }
        dialog.closeCallback = {
            pauseRewardProgress()
            mInsertScreenAdSdk.showAd(this, object : InsertScreenListener() {
                override fun onError(code: Int?, msg: String?) {
                    super.onError(code, msg)
                    close()
                }

                override fun close() {
                    super.close()
                    resumeRewardProgress()
                    resetDelayRewardDialog()
                }

                override fun onRewardArrived(json: String) {
                    super.onRewardArrived(json)
                    if (!TextUtils.isEmpty(json)) {
                        LogUtil.d("InsertScreenAd onRewardArrived  $json")
                        callJs("insertScreenRewardCallback", json)
                    }
                }
            })
        }
        return dialog
    }

    open fun reLoadUrl(webView: WebView, uri: Uri) {
        LogUtil.e("uri>>$uri")
        // 只有游戏页面自己的源留在带 JS 桥的页面中, 其它地址交给外部浏览器
        val home = Uri.parse(getWebUrl())
        if (uri.scheme == home.scheme && uri.authority == home.authority) {
            webView.loadUrl("$uri")
        } else {
            AppUtil.skipOut(this, "$uri")
        }
    }

    open fun callJs(funName: String?, content: Any) {
        LogUtil.e("callJs>>$funName('$content')")

        if (!funName.isNullOrEmpty()) {
            // 转义后放入单引号字符串，避免内容破坏或注入脚本
            val escaped = content.toString()
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
            mAgentWeb?.jsAccessEntrace?.quickCallJs("$funName('$escaped')")
        }
    }

    val mRewardAdSdk by lazy {
        RewardAdSdk.getInstance(this)
    }

    val mInsertScreenAdSdk by lazy {
        InsertScreenAdSdk.getInstance(this)
    }

    val mBannerAdSdk by lazy {
        BannerAdSdk(this)
    }
    val mNativeAdLoader by lazy {
        NativeAdSdk(this)
    }

    private var mIsShowReward = false
    private fun showRewardAd(userId: String?, options: String?) {
        if (mIsShowReward) return
        mIsShowReward = true
        HsUtils.reportShowAd()
        pauseRewardProgress()
        mRewardAdSdk.loadAd(
            this,
            "102897931", userId,
            options,
            object : RewardVideoListener() {
                override fun onRewardArrived(json: String) {
                    super.onRewardArrived(json)
                    callJs("close_ad", json)
                }

                override fun onError(code: Int?, msg: String?) {
                    super.onError(code, msg)
                    mIsShowReward = false
                    callJs("close_ad", "${(msg ?: 0)}")
                    showLoadingComplete()
                    resumeRewardProgress()
                }

                override fun onClick(json: String?) {
                    super.onClick(json)
                    callJs("click_ad", json ?: "")
                }

                override fun close() {
                    super.close()
                    mIsShowReward = false
                    callJs("close_ad", "")
                    showLoadingComplete()
                    resumeRewardProgress()
                }
            })
    }
    private fun showRewardAdCommonPrivate(userId: String?, options: String?) {
        mRewardAdSdk.loadAd(
            this,
            "102897931", userId,
            options,
            object : RewardVideoListener() {
                override fun onRewardArrived(json: String) {
                    super.onRewardArrived(json)
                    callJs("close_ad", json)
                }

                override fun onError(code: Int?, msg: String?) {
                    super.onError(code, msg)
                    callJs("close_ad", "${(msg ?: 0)}")

                }

                override fun onClick(json: String?) {
                    super.onClick(json)
                    callJs("click_ad", json ?: "")
                }

                override fun close() {
                    super.close()
                    callJs("close_ad", "")

                }
            })
    }
    open fun setShowVideo(isShow: Boolean?) {}

    companion object {
        var mIsInitGdMap = false
    }
    fun initGdMapSdk(mapKey:String?) {
        try {
            if(mapKey.isNullOrEmpty())return
            if(mIsInitGdMap)return
            LogUtil.d("initGdMapSdk  $mapKey")
            mIsInitGdMap = true
            AMapLocationClient.setApiKey(mapKey)
            AMapLocationClient.updatePrivacyShow(this, true, true)
            AMapLocationClient.updatePrivacyAgree(this, true)
        }catch (t:Throwable){

        }
    }

    inner class AndroidInterface {

        //预加载广告
        @JavascriptInterface
        fun pre_showad(userid: String?, options: String?) {
            LogUtil.e("pre_showad>> $userid  $options")
            runOnUiThread {
                mRewardAdSdk.preLoad(this@BaseWebActivity, "102897931", userid, options)
            }
        }

        //展示广告
        @JavascriptInterface
        fun showad(userid: String?, options: String?) {
            LogUtil.e("showad>> $userid  $options")
            runOnUiThread {

                pauseRewardProgress()
                showRewardAd(userid, options)
            }
        }

        //展示广告
        @JavascriptInterface
        fun showRewardAdCommon(userid: String?, options: String?) {
            LogUtil.e("showRewardAdCommon>> $userid  $options ")
            runOnUiThread {
                showRewardAdCommonPrivate(userid,options)
            }
        }

        //Banner广告
        @JavascriptInterface
        fun show_banner_Ad() {
            LogUtil.e("show_banner_Ad>>")
            HsUtils.reportShowBannerAd()
            if (getBannerLayout() == null) return
            getBannerLayout()?.apply {
                mBannerAdSdk.loadAd(this@BaseWebActivity, "102897651", this)
            }
        }

        //插屏广告
        @JavascriptInterface
        fun show_draw_Ad() {
            LogUtil.e("show_draw_Ad>>")
            HsUtils.reportShowDrawAd()
            pauseRewardProgress()
            mInsertScreenAdSdk.loadAndShowAd(this@BaseWebActivity,"102897217")
        }

        //获取无障碍权限
        @JavascriptInterface
        fun getBarrierfree() {
            LogUtil.d("getBarrierfree>>")
            callJs("getBarrierfreecallback", AccessibilityUtils.isAccessibilitySettingsOn(App.context))
        }

        //开发者选项
        @JavascriptInterface
        fun getDeveloper() {
            LogUtil.d("getDevelopercallback>>")
            callJs("getDevelopercallback", SysUtils.isUSBDebugSetting(this@BaseWebActivity))
        }

        //设备信息
        @JavascriptInterface
        fun getDeviceInfo() {
            LogUtil.d("getDeviceInfo>>")
            setDeviceInfo()
        }

        /**
         * 微信登录
         * @param params WxLoginParams 的 JSON
         */
        @JavascriptInterface
        fun wx_login(params: String?) {
            LogUtil.e("wx_login_mini_program>> $params")
            HsUtils.reportWxLogin()
            openWx(params)
        }

        //获取支持GPS 和获取坐标
        @JavascriptInterface
        fun getDevicePos() {
            LogUtil.d("获取定位>>>>>>")
            setDevicePos()
        }

        //获取相薄图片数量
        @JavascriptInterface
        fun getGalleryCount() {
            LogUtil.d("获取相册图片数量>>>>>>")
            PermissionUtils.requestExternal(this@BaseWebActivity, {
                callJs("getGalleryCountcallback", StorageQueryUtil.queryStorage().images_counts)
            }, {
                callJs("getGalleryCountcallback", 0)
            })
        }

        //风控参数
        @JavascriptInterface
        fun getHsParams() {
            LogUtil.d("getDeviceHsToken>>")
            try {
                val brand = Build.BRAND
                val model = Build.MODEL
                val version = Build.VERSION.SDK_INT
                val metaSec = MSManagerUtils.get(SplashActivity.HS_APPID)
                val hsToken = metaSec.token
                val jsonObject = JsonObject()
                jsonObject.addProperty("brand", brand)
                jsonObject.addProperty("model", model)
                jsonObject.addProperty("version", version)
                jsonObject.addProperty("token", hsToken)
                val str = jsonObject.toString()
                callJs("setHsDeviceParams", str)
            } catch (t: Throwable) {
                LogUtil.e("getDeviceHsToken>>" + t.message)
            }

        }

        /**
         * 获取剪切板信息
         */
        @JavascriptInterface
        fun getClipboardData() {
            LogUtil.e("getClipboardData>>")
            val clipboardData = ClipboardUtils.getText()
            callJs("ClipboardDatacallback", clipboardData?.toString() ?: "")
        }

        /**
         * GPS 是否开启
         */
        @JavascriptInterface
        fun getIsOpenPos() {
            LogUtil.e("getIspos>>")
            callJs("getIsposcallback", PermissionUtils.getGpsStatus())
        }

        /**
         * 打开自定义
         */
        @JavascriptInterface
        fun openUrl(url: String?) {
            LogUtil.e("openUrl>>")
            runOnUiThread {
                AppUtil.skipOut(this@BaseWebActivity, url)
            }
        }

        /**
         * 是否显示视频
         */
        @JavascriptInterface
        fun switchHomeTab(isVideo: String) {
            LogUtil.e("switchHomeTab>>$isVideo")
            runOnUiThread {
                setShowVideo(isVideo == "1")
            }
        }
        @JavascriptInterface
        fun getAllInstallApp() {
            LogUtil.e("getAllInstallApp>>")
            runOnUiThread {
                val list = AppUtil.getAllInstallApp()
                val gs = Gson()
                val json = gs.toJson(list)
                callJs("getAllInstallAppCallback", json)
            }
        }
        @JavascriptInterface
        fun getIsInstallApp(pkg: String?) {
            LogUtil.e("getIsInstallApp--->$pkg")
            runOnUiThread {
                val isInstall = AppUtil.isAppInstalled(pkg)
                val json = Gson().toJson(isInstall)
                callJs("getIsInstallAppCallback", json)
            }
        }
        /**
         * 跳转指定应用
         * @param pkg
         */
        @JavascriptInterface
        fun skipOtherApp(pkg: String?) {
            LogUtil.e("skipOtherApp--->$pkg")
            runOnUiThread {
                AppUtil.skipPkg(this@BaseWebActivity, pkg)
            }
        }
        /**
         * 设置用户信息
         * @param user
         */
        @JavascriptInterface
        fun setUseInfo(user: String?) {
            LogUtil.e("setUseInfo--->$user")
            runOnUiThread {
                UserControl.getInstance().setUser(user)
            }
        }

        /**
         * 更新用户信息
         */
        @JavascriptInterface
        fun userInfo(user: String?) {
            LogUtil.e("userInfo--->$user")
            runOnUiThread {
                updateUserInfo(user)
            }
        }


        @JavascriptInterface
        fun showRewardRed(jsonData: String?) {
            LogUtil.e("showRewardRed--->$jsonData")
            runOnUiThread {
                try {
                    val rewardDTO = GsonUtils.fromJson(jsonData, RewardDialogBean::class.java)
                    mRewardDialog.showAd(rewardDTO, mRewardDialog.isShow)
                    mRewardDialog.showLoading(this@BaseWebActivity)
                    pauseRewardProgress()
                } catch (t: Throwable) {

                }
            }
        }

        /**
         * 显示隐藏悬浮球
         * @param isVisible
         */
        @JavascriptInterface
        fun ballSwitch(isVisible: String?) {
            LogUtil.d("ballSwitch>>>>>>$isVisible")
            switchPopBall(isVisible)
        }

        /**
         * 邀请好友
         * @param content
         */
        @JavascriptInterface
        fun shrePage(content: String?) {
            LogUtil.d("shrePage>>>>>>$content")
            sharePage(content)
        }
		@JavascriptInterface
        fun getAppOpenid(){
            LogUtil.d("getAppOpenid>>>>>>")
            runOnUiThread {
                WxUtils().login(this@BaseWebActivity)
            }
        }
        /**
         * 更新版本
         */
        @JavascriptInterface
        fun checkUpdateVersion(version: String?) {
            LogUtil.d("checkUpdateVersion>>>>>>$version")
            runOnUiThread {
                updateNewVersion(version)
            }
        }
         @JavascriptInterface
        fun initGdMap(mapKey:String?) {
            LogUtil.d("initGdMap>>>>>>$mapKey")
            runOnUiThread {
                initGdMapSdk(mapKey)
            }
        }
        @JavascriptInterface
        fun showToast(message: String?) {
            LogUtil.d("showToast>>>>>>$message")
            message.showToast()
        }

        /**
         * 打开指定网页
         * @param url
         */
        @JavascriptInterface
        fun skipWebPage(url: String?) {
            LogUtil.d("skipWebPage>>>>>>$url")
            runOnUiThread {
                AppUtil.skipWeb(this@BaseWebActivity, url)
            }
        }

        /**
         * 关闭页面，后退
         */
        @JavascriptInterface
        fun onBackPressedWeb() {
            LogUtil.d("onBackPressedWeb>>>>>>")
            runOnUiThread {
                onBackPressed()
            }
        }
        @JavascriptInterface
        fun finishPage() {
            LogUtil.d("finishPage>>>>>>")
            runOnUiThread {
               finish()
            }
        }
        /**
         * 分享
         */
        @JavascriptInterface
        fun shareCommonPop(json:String?) {
            LogUtil.d("shareCommonPop>>>>>>$json")
            runOnUiThread {
                try {
                    val bean = GsonUtils.fromJson(json, ShareContentBean::class.java)
                    PopCommonShareDialog(this@BaseWebActivity,bean).show(this@BaseWebActivity)
                } catch (t: Throwable) {

                }
            }
        }
    }

    private fun sharePage(content: String?) {
        runOnUiThread {
            try {
                if (!content.isNullOrEmpty()) {
                    val bean = GsonUtils.fromJson(content, InviteBean::class.java)
                    val adDialog =InviteDialog(this,bean)
                    adDialog.show(this)
                }
            } catch (t: Throwable) {

            }
        }
    }

    open fun updateUserInfo(json: String?) {
    }

    open fun updateNewVersion(version: String?) {
    }

    private fun openWx(params: String?) {
        runOnUiThread {
            try {
                if (!params.isNullOrEmpty()) {
                    val bean = GsonUtils.fromJson(params, WxLoginParams::class.java)
                    WxUtils().openWxWeb(this@BaseWebActivity, bean)
                }
            } catch (t: Throwable) {

            }
        }
    }

    private fun setDevicePos() {
        LocationUtils.requestLocation(this) { success ->
            val jsonObject = JsonObject()
            if (success) {
                jsonObject.addProperty("longitude", LocalCommonInfo.getLongitude())
                jsonObject.addProperty("latitude", LocalCommonInfo.getLatitude())
                jsonObject.addProperty("address", LocalCommonInfo.getAddress())
                jsonObject.addProperty("allow", 1)
            } else {
                val code = LocalCommonInfo.getLocationErrorCode()
                jsonObject.addProperty("error", "$code,$LocalCommonInfo")
            }
            val jsonStr = jsonObject.toString()
            callJs("getDeviceposcallback", jsonStr)

        }
    }

    private fun setDeviceInfo() {
        val version = Build.VERSION.SDK_INT
        val brand = Build.BRAND
        val board = Build.BOARD
        val model = Build.MODEL
        val deviceId = DeviceUtils.getDeviceId(App.context)
        val root = SysUtils.isRoot()
        val isSimulator = SysUtils.isSimulator()
        val isVpn = SysUtils.isVPN()
        val batteryLevel = SPUtils.getIntDefault("KEY_BATTERY", 0)
        val appVersion = SysUtils.appVersion
        val storage = StorageQueryUtil.queryStorage()

        val jsonObject = JsonObject()
        jsonObject.addProperty("version", version)
        jsonObject.addProperty("brand", brand)
        jsonObject.addProperty("board", board)
        jsonObject.addProperty("model", model)
        jsonObject.addProperty("device_id", deviceId)
        jsonObject.addProperty("isRoot", root)
        jsonObject.addProperty("isSimulator", isSimulator)
        jsonObject.addProperty("isVPN", isVpn)
        jsonObject.addProperty("noSIM", SysUtils.noSIM())
        jsonObject.addProperty("battery", batteryLevel)
        jsonObject.addProperty("appVersion", appVersion)
        jsonObject.addProperty("storage", storage.storage)
        jsonObject.addProperty("unuse_storage", storage.unuse_storage)
        jsonObject.addProperty("images_counts", storage.images_counts)
        val jsonStr = jsonObject.toString()
        callJs("getDeviceInfocallback", jsonStr)
    }


    open fun switchPopBall(visible: String?) {}

    override fun onBackPressed() {
        if (mAgentWeb?.back() != true)
            super.onBackPressed()
    }

    override fun isSetPaddingStatusBar(): Boolean = false


    val mPopRewardLoading by lazy {
    }
}
