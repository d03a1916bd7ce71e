/*
 * MainActivity hosts a web page inside BaseWebActivity and lays native overlays over it: a reward
 * progress ball, classroom and customer-service floating icons, three red-envelope images, a
 * short-video fragment and a card-ad area. Overridden base-class hooks change these overlays, and
 * several of them hop to the UI thread with runOnUiThread. The activity answers the page through
 * callJs. The visibility of mProgressFloatView is the shared gate: a red-envelope request reaches
 * the page only while the ball is shown. initViews must create the float views before
 * switchPopBall or the progress hooks touch them, or those calls fall through the null-safe
 * operators and do nothing.
 */
package com.quabelio.qckj

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.common.event.WxLoginCallbackBean
import com.common.event.WxPayLoginCallbackBean
import com.common.ext.click
import com.common.ext.getDp
import com.common.ext.showLoading
import com.common.ext.showToast
import com.common.utils.ImageLoaderUtil
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.listener.NativeAdListener
import com.quabelio.qckj.ad.short_video.KsVideoContentSDK
import com.quabelio.qckj.bean.LoginSuccessBean
import com.quabelio.qckj.bean.UpdateBean
import com.quabelio.qckj.databinding.ActivityMainBinding
import com.quabelio.qckj.pop.UpdateDialog
import com.quabelio.qckj.utils.SoundPoolMgr
import com.quabelio.qckj.utils.WxUtils
import com.quabelio.qckj.widget.BouncingUtil
import com.yechaoa.materialdesign.widget.BaseFloatView
import com.yechaoa.materialdesign.widget.IconFloatView
import com.yechaoa.materialdesign.widget.ProgressFloatView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.random.Random

class MainActivity : BaseWebActivity<ActivityMainBinding>() {
    override fun getWebLayout(): ViewGroup {
        return mBinding.rlWeb
    }

    //banner广告父布局
    override fun getBannerLayout(): ViewGroup {
        return mBinding.flAd
    }

    override fun getWebUrl(): String {
        // The millisecond timestamp in the query string makes the URL differ between calls made at
        // different milliseconds.
        return "https://web.example/qc/xfcy/#/?time=${System.currentTimeMillis()}"
    }


    /**
     * This holds the time of the last back press that showed the exit toast. Starting at 0 means
     * the first press always lands in the toast branch.
     */
    private var mBackTime: Long = 0
    private var mProgressFloatView: ProgressFloatView? = null
    private var mClassroomFloatView: IconFloatView? = null
    private var mCustomServiceFloatView: IconFloatView? = null
    /**
     * This stays true until the video area first becomes visible, so the bouncing animation starts
     * only once.
     */
    private var isFirst = true
    private val mWxUtils by lazy {
        WxUtils()
    }

    /**
     * The fragment is created on first access, which happens in setShowVideo; both places there
     * treat it as nullable.
     */
    private val mKsVideoFragment by lazy {
        KsVideoContentSDK.createKSSceneFragment("14787001030")
    }


    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        SoundPoolMgr.getInstance(this)
        initRewardPop()
        // The button row is hidden, so its click handlers are wired but cannot be reached unless
        // something shows the row again.
        mBinding.llButton.visibility = View.GONE
        mBinding.btnToken.click {

        }
        mBinding.btnReport.click {
            WxUtils().login(this@MainActivity)
        }
        mBinding.ivGoldNumCash.click {
            callJs("goWithdrawMoney", "")
        }

        // False clears and hides the card ad container; true shows it and loads a native ad into it.
        KsVideoContentSDK.cardAdCallback = {
            if (!it) {
                mBinding.cardAdLayout.removeAllViews()
                mBinding.cardAdLayout.visibility = View.GONE
            } else {
                mBinding.cardAdLayout.visibility = View.VISIBLE
                mNativeAdLoader.loadAd(
                    this,
                    "103014690",
                    mBinding.cardAdLayout,
                    240.getDp(),
                    0,
                    object : NativeAdListener() {
                        override fun show() {
                            super.show()
                            LogUtil.e("卡片广告加载失----->>>>>show")
                            // show marks the card as showing. close (below) hides the container
                            // without removing its children and sets isShowCardAd.
                            KsVideoContentSDK.isShowingCard = true
                        }

                        override fun close() {
                            super.close()
                            mBinding.cardAdLayout.visibility = View.GONE
                            LogUtil.e("卡片广告----->>>>>close")
                            KsVideoContentSDK.isShowCardAd = true
                        }
                    })
            }
        }
    }

    private fun initRewardPop() {
        ImageLoaderUtil.loadImage(R.drawable.icon_pop_red_fix, mBinding.ivRewardRedFix)
        ImageLoaderUtil.loadImage(
            R.drawable.icon_pop_red_random,
            mBinding.ivRewardRedRandom
        )
        ImageLoaderUtil.loadImage(
            R.drawable.icon_pop_red_animat,
            mBinding.ivRewardRedAnimat
        )

        // post defers placement until the view is laid out. nextInt picks from the lower bound up
        // to, but not including, the upper bound, and it throws if the upper bound is not above
        // the lower. For example, if 60.getDp() were 180 and 110.getDp() were 330 on a 1080-wide
        // screen, x would fall in 180 until 750.
        mBinding.ivRewardRedRandom.post {
            mBinding.ivRewardRedRandom.x =
                Random.nextInt(60.getDp(), ScreenUtils.getScreenWidth() - 110.getDp()).toFloat()
            mBinding.ivRewardRedRandom.y =
                Random.nextInt(140.getDp(), ScreenUtils.getScreenHeight() - 140.getDp()).toFloat()
        }

        mProgressFloatView = ProgressFloatView(this).apply {
            x = 13.getDp().toFloat()
            y = 110.getDp().toFloat()
            //点击事件监听
            setOnFloatClickListener(
                RewardFloatClickListener(
                    this,
                    this@MainActivity
                )
            )
            // 进度完成
            setProcessComplete {
                // A completed progress ring does not show the envelope at once; it starts the
                // five-minute timer.
                runDelayedShowRewardDialog()
            }
            // The ball starts invisible, and switchPopBall is what reveals it.
            visibility = View.INVISIBLE
        }

        mClassroomFloatView = IconFloatView(this, mBinding.layoutTop, R.mipmap.icon_classroom).apply {
            x = (ScreenUtils.getScreenWidth() - 60.getDp()).toFloat()
            y = 50.getDp().toFloat()
            visibility = View.INVISIBLE
            //点击事件监听
            setOnFloatClickListener(object : BaseFloatView.OnFloatClickListener {
                override fun onClick(view: View) {
                    LogUtil.d("跳转课堂页面>>>>>>>>>>>>")
                    callJs("openClassroom", "")
                }
            })
        }

        mCustomServiceFloatView = IconFloatView(this, mBinding.layoutTop, R.mipmap.icon_custom_service).apply {
            x = (ScreenUtils.getScreenWidth() - 60.getDp()).toFloat()
            y = 120.getDp().toFloat()
            visibility = View.INVISIBLE
            //点击事件监听
            setOnFloatClickListener(object : BaseFloatView.OnFloatClickListener {
                override fun onClick(view: View) {
                    LogUtil.d("跳转客服页面>>>>>>>>>>>>")
                    callJs("openCustomerService", "")
                }
            })
        }

        // Views added to a ViewGroup later draw above earlier ones, so the customer-service icon
        // sits on top.
        mBinding.layoutTop.addView(mProgressFloatView)
        mBinding.layoutTop.addView(mClassroomFloatView)
        mBinding.layoutTop.addView(mCustomServiceFloatView)

        // All three images lead through the same showRedDialog gate, so a tap does nothing while
        // the progress ball is hidden.
        mBinding.ivRewardRedFix.click {//限时
            showRedDialog(false)
        }

        mBinding.ivRewardRedRandom.click {//惊喜
            showRedDialog(false)
        }

        mBinding.ivRewardRedAnimat.click {//动画
            showRedDialog(false)
        }
    }


    /**
     * This runs on the main looper, and any message it receives, whatever its what value, triggers
     * the automatic red-envelope request.
     */
    private val mRewardTimeHandle = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            showRedDialog(true)
        }
    }

    private fun runDelayedShowRewardDialog() {
        // Clearing first keeps at most one timer pending, and each call restarts the full 300000
        // ms (five-minute) wait.
        mRewardTimeHandle.removeCallbacksAndMessages(null)
        mRewardTimeHandle.sendEmptyMessageDelayed(1, 5 * 60 * 1000)
        LogUtil.d("添加定时展示红包弹窗")
    }

    private fun showRedDialog(isAuto: Boolean) {
        // When the ball is hidden, nothing is sent and any pending timer is left in place.
        if (mProgressFloatView?.visibility == View.VISIBLE) {
            callJs("onRedEnvelope", "")
            mRewardTimeHandle.removeCallbacksAndMessages(null)
            LogUtil.d("移除定时展示红包弹窗")
        }
    }


    override fun pauseRewardProgress() {
        super.pauseRewardProgress()
        // The animator calls are posted to the UI thread, because these hooks may arrive from
        // another thread.
        runOnUiThread {
            mProgressFloatView?.pauseAnimator()
        }
    }

    override fun resumeRewardProgress() {
        super.resumeRewardProgress()
        runOnUiThread {
            mProgressFloatView?.resumeAnimator()
        }
    }

    override fun restartRewardProgress() {
        super.restartRewardProgress()
        runOnUiThread {
            mProgressFloatView?.restartProgress()
        }
    }

    override fun resetDelayRewardDialog() {
        super.resetDelayRewardDialog()
        runOnUiThread {
            // The timer is rescheduled only after the ring has completed; before that, the
            // completion callback does the scheduling.
            if (mProgressFloatView?.isProgressComplete == true) {
                runDelayedShowRewardDialog()
            }
        }
    }

    override fun switchPopBall(visible: String?) {
        runOnUiThread {
            // Only the string "1" shows the three floats. Null or any other value hides them all.
            mProgressFloatView?.visibility = if (visible == "1") View.VISIBLE else View.INVISIBLE
            mCustomServiceFloatView?.visibility = if (visible == "1") View.VISIBLE else View.INVISIBLE
            mClassroomFloatView?.visibility = if (visible == "1") View.VISIBLE else View.INVISIBLE
            if (mProgressFloatView?.visibility == View.VISIBLE) {
                mProgressFloatView?.resumeAnimator()
            }
        }
    }

    override fun setShowVideo(isShow: Boolean?) {
        super.setShowVideo(isShow)
        // A null isShow counts as false. Reading mKsVideoFragment here is what creates the
        // fragment.
        mBinding.rlKsVideo.visibility = if (mKsVideoFragment != null && isShow == true) View.VISIBLE else View.GONE
        if (mBinding.rlKsVideo.visibility == View.VISIBLE && isFirst) {
            isFirst = false
            mBinding.ivRewardRedRandom.post {
                BouncingUtil(mBinding.ivRewardRedAnimat, mBinding.rlKsVideo).startAnim()
            }
        }
        mKsVideoFragment?.let {
            // There are four cases. Not added and hide does nothing. Added and hide hides it. Not
            // added and show adds it into ksVideoLayout. Added, hidden and show makes it visible
            // again. commitAllowingStateLoss lets the commit go through even after state has been
            // saved, at the cost of that change not being restored.
            val transaction = supportFragmentManager.beginTransaction()
            if (!it.isAdded && isShow != true) {
                return
            }
            if (it.isAdded && isShow != true) {
                transaction.hide(it).commitAllowingStateLoss()
                return
            }
            if (!it.isAdded && isShow == true) {
                transaction.add(R.id.ksVideoLayout, it).commitAllowingStateLoss()
            }
            if (it.isAdded && isShow == true) {
                if (it.isHidden) {
                    transaction.show(it).commitAllowingStateLoss()
                }
            }
        }
    }

    override fun updateNewVersion(json: String?) {
        super.updateNewVersion(json)
        LogUtil.d("updateVersion------>>" + json)
        runCatching {
            val version = GsonUtils.fromJson(json, UpdateBean::class.java)
            val updateVersion = version?.andior?.key
            // runCatching is inline, so this return leaves updateNewVersion itself when the key is
            // null or empty.
            if (TextUtils.isEmpty(updateVersion)) {
                return
            }
            // The dotted parts are compared as integers from the left, a missing part counting as
            // 0. For example, "2.0" is newer than "1.9.9" and shows the dialog. A non-numeric part
            // makes toInt throw; runCatching absorbs that, and no dialog appears.
            val nowVersion = AppUtils.getAppVersionName().split(".").map { it.toInt() }
            val uVersion = updateVersion!!.split(".").map { it.toInt() }
            LogUtil.d("nowVersion  $nowVersion   updateVersion:$uVersion ")
            // An example: update "1.10" against installed "1.9.3" gives 0 at index 0 and 10 − 9 =
            // 1 at index 1, so diff is 1 and the dialog appears. With equal versions every
            // difference is 0, firstOrNull yields null, and the result falls back to 0.
            val diff = (0 until maxOf(uVersion.size, nowVersion.size))
                .map { uVersion.getOrElse(it) { 0 } - nowVersion.getOrElse(it) { 0 } }.firstOrNull { it != 0 } ?: 0
            if (diff > 0) {
                // version is non-null here, because the non-empty key was read from it.
                showUpdateDialog(version!!)
            }
        }.onFailure { t ->
        }
    }


    private fun showUpdateDialog(bean: UpdateBean) {
        UpdateDialog(this, bean).showLoading(this)
    }

    override fun updateUserInfo(json: String?) {
        super.updateUserInfo(json)
        runCatching {
            // The user panel is shown before parsing; any exception in the block hides it again.
            mBinding.layoutUser.visibility = View.VISIBLE
            val bean = GsonUtils.fromJson(json, LoginSuccessBean::class.java)
            ImageLoaderUtil.loadAvatar(mBinding.imgAvatar, bean.headimg)
            mBinding.tvName.text = bean.nickname
            mBinding.tvCode.text = "用户Id:" + bean.id
            mBinding.tvGoldNum.text = bean.coins.toString()

        }.onFailure {
            mBinding.layoutUser.visibility = View.GONE
        }
    }


    override fun getLayoutID(): Int = R.layout.activity_main

    override fun isUseEventBus(): Boolean {
        return true
    }

    override fun initData() {

    }

    /**
     * ThreadMode.MAIN delivers on the main thread, and the code is passed to the page unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wxLoginCallback(bean: WxLoginCallbackBean) {
        callJs("wx_login_callback", bean.code)
    }

    /**
     * With no threadMode, EventBus delivers on the posting thread, whatever this method's name
     * says. A null result from getUserInfo is dropped without telling the page.
     */
    @Subscribe
    fun onEventMainThread(bean: WxPayLoginCallbackBean) {
        LogUtil.e("onEventMainThread-code>>${bean.code}")
        mWxUtils.getUserInfo(bean.code) { result ->
            LogUtil.d("wechat result ${result}")
            if(null != result){
                callJs("getAppOpenidcallback", result.toString())
            }
        }
    }


    override fun onBackPressed() {
        // Back presses are handled in order: first the video SDK, and only while the video area is
        // visible; then the web view's own history; only then the exit check.
        if (mBinding.rlKsVideo.visibility == View.VISIBLE && KsVideoContentSDK.onBackPressed()) {
            return
        }
        if(mAgentWeb?.back() == true){
            return
        }
        // An example: a press at 10000 ms shows the toast and records 10000. A press at 12500 is
        // 2500 ms later, under 3000, so every activity finishes. A press at 13500 instead would
        // show the toast again and record the new time.
        if (System.currentTimeMillis() - mBackTime < 3000) {
            ActivityUtils.finishAllActivities()
        } else {
            "再按一次退出程序".showToast()
            mBackTime = System.currentTimeMillis()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing pending messages keeps the timer from calling showRedDialog after destruction.
        // The sound pool obtained in initViews is released here.
        mRewardTimeHandle.removeCallbacksAndMessages(null)
        SoundPoolMgr.getInstance(this).release()
    }
}
