/*
 * Shows a bottom-sheet reward popup whose buttons and coin count depend on the state of a
 * RewardDialogBean. showAd must be called to fill the views. The click handlers then read the
 * stored bean to decide whether to report a claim through receiveCallback or only play a sound.
 * Showing the popup starts an interstitial ad load. showAd may also load a native ad into the
 * layout and reveal the cancel button after a delay.
 */
package com.quabelio.qckj.pop

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.common.ext.click
import com.common.utils.LogUtil
import com.quabelio.qckj.R
import com.quabelio.qckj.ad.InsertScreenAdSdk
import com.quabelio.qckj.ad.NativeAdSdk
import com.quabelio.qckj.bean.RewardDialogBean
import com.quabelio.qckj.utils.SoundPoolMgr
import com.lxj.xpopup.core.BottomPopupView

class PopRewardCoins(
    activity: AppCompatActivity
) : BottomPopupView(activity) {

    /**
     * Both loaders are built on first use: the interstitial one in doAfterShow, and the native one
     * only when showAd runs with isShowing false.
     */
    private val mNativeAdLoader by lazy { NativeAdSdk(activity) }
    private val mInsertScreenAdLoader by lazy { InsertScreenAdSdk.getInstance(activity) }

    var closeCallback: (() -> Unit)? = null
    var receiveCallback: ((Boolean) -> Unit)? = null
    var loadInsertScreenCallback: (() -> Unit)? = null

    /**
     * Set by showAd and read later by the click handlers, so taps act on the most recently shown
     * bean.
     */
    private var mRewardDialogBean: RewardDialogBean? = null
    private var mBtnCancel: ImageView? = null
    private var mBtnSmallWithdrawal: TextView? = null
    private var mBtnReceive: TextView? = null

    override fun onCreate() {
        super.onCreate()
        mBtnReceive = findViewById(R.id.btnReceive)
        // The !! requires the inflated layout to contain btnReceive.
        startEnlargeHeart(mBtnReceive!!)
        mBtnSmallWithdrawal = findViewById(R.id.btnSmallWithdrawal)
        mBtnReceive?.click {
            // In state 2 a tap only plays the coin sound and closes, without calling
            // receiveCallback. In other states the flag passed is true whenever the small
            // withdrawal button is hidden, which is every state except 0.
            if (mRewardDialogBean?.state == 2) {
                SoundPoolMgr.getInstance(context).playAcceptGold()
            } else {
                receiveCallback?.invoke(mBtnSmallWithdrawal?.visibility == View.INVISIBLE)
            }
            dismiss()
        }
        mBtnSmallWithdrawal?.click {
            receiveCallback?.invoke(true)
            dismiss()
        }
        mBtnCancel = findViewById(R.id.btnCancel)
        mBtnCancel?.click {
            closeCallback?.invoke()
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_ad_reward
    }

    override fun doAfterShow() {
        super.doAfterShow()
        LogUtil.i("弹窗加载")
        //加载插屏广告
        mInsertScreenAdLoader.loadAd(activity, "102897217")
    }

    fun showAd(bean: RewardDialogBean, isShowing: Boolean) {
        post {
            mRewardDialogBean = bean
            mBtnSmallWithdrawal?.visibility = if (bean.state == 0) VISIBLE else INVISIBLE
            mBtnReceive?.visibility = if (bean.state == 3) INVISIBLE else VISIBLE
            mBtnReceive?.text = when (bean.state) {
                1 -> "领取奖励"
                2 -> "开心收下"
                else -> "提高奖励"
            }
            if (bean.state != 2) {
                // State 2 leaves the count untouched; state 3 uses the 20f size and other states
                // 60f.
                findViewById<TextView>(R.id.tvCount).setTextSize(if (bean.state == 3) 20f else 60f)
                findViewById<TextView>(R.id.tvCount).text = bean.unclaimed_coins.toString()
            }
            // Cancel starts hidden. Only with isShowing false does it reappear after 3000 ms, as
            // GONE for state 2 and VISIBLE otherwise; with isShowing true it stays hidden.
            mBtnCancel?.visibility = INVISIBLE
            if (!isShowing) {
                val view = findViewById<ViewGroup>(R.id.layoutAd)
                mNativeAdLoader.loadAd(activity, "103014690", view)
                postDelayed({
                    try {
                        mBtnCancel?.visibility = if (mRewardDialogBean?.state == 2) GONE else VISIBLE
                    } catch (e: Throwable) {
                    }
                }, 3000)
            }
        }
    }

    /**
     * Pulses the view's scale from 1.0 to 1.2 and back over 1000 ms on both axes together,
     * repeating without end.
     */
    fun startEnlargeHeart(view: View) {
        val animatorSet = AnimatorSet()
        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.2f, 1.0f)
        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.2f, 1.0f)
        scaleXAnimator.repeatCount = ObjectAnimator.INFINITE
        scaleYAnimator.repeatCount = ObjectAnimator.INFINITE
        animatorSet.duration = 1000
        animatorSet.play(scaleXAnimator).with(scaleYAnimator)
        animatorSet.start()
    }

}
