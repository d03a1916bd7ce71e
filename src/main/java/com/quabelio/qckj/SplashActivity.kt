/*
 * Splash screen that starts the SDKs only after the user agrees, then shows a splash ad and moves
 * on to MainActivity. onCreate inflates the layout and registers a battery receiver, which
 * onDestroy unregisters. It then either shows AgreementDialog or, when LocalCommonInfo.isAgreement
 * is already set, calls initSdks directly. initSdks starts the ad SDK, whose init callback loads
 * the splash ad into rlSplash, and then the MSManagerUtils SDK. The splash listener's close and
 * onError both lead to gotoMainActivity, so the ad flow is the only way off this screen.
 */
package com.quabelio.qckj

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import com.common.receiver.BatteryReceiver
import com.common.utils.LocalCommonInfo
import com.common.utils.LogUtil
import com.common.utils.StatusBarUtil
import com.quabelio.qckj.ad.ThirdAdSdk
import com.quabelio.qckj.ad.listener.SplashListener
import com.quabelio.qckj.databinding.ActivitySplashBinding
import com.quabelio.qckj.widget.AgreementDialog
import com.volcengine.mobsecBiz.metasec.ml.MSConfig
import com.volcengine.mobsecBiz.metasec.ml.MSManagerUtils

class SplashActivity : AppCompatActivity() {

    /**
     * Set in onCreate before initSdks can run, so the splash callback may read it with !!.
     */
    var vb: ActivitySplashBinding? = null
    companion object{
        const val HS_APPID = "YOUR_HS_APP_ID"
    }


    var batteryReceiver: BatteryReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(vb!!.root)
        StatusBarUtil.immersive(this)

        batteryReceiver = BatteryReceiver()
        registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))


        if (!LocalCommonInfo.isAgreement) {
            val agreementDialog = AgreementDialog(this).builder()
            agreementDialog.show()
            // Agreeing saves the flag, so later launches skip the dialog; declining closes the
            // activity without starting any SDK.
            agreementDialog.setOnAgreeListener { isAgree ->
                if (isAgree) {
                    LocalCommonInfo.isAgreement = true
                    initSdks()
                } else {
                    finish()
                }
            }
        } else {
            initSdks()
        }
    }

    fun initSdks() {
        initAd()
        initHuoshan()
    }

    private fun initHuoshan(){
        val config = MSConfig.Builder(
            HS_APPID,
            "YOUR_HS_LICENSE_KEY",
            99999
        )
            .setChannel("火山")
            .addDataObserver {
                LogUtil.d("onTokenLoaded: $it")
            }
            .build()
        MSManagerUtils.init(this, config)
        MSManagerUtils.initToken(HS_APPID)
    }

    fun initAd() {
        ThirdAdSdk.init(this, "YOUR_AD_APP_ID") { isSuccess ->
            // 这里开始加载开屏
            ThirdAdSdk.startSplash(
                this,
                "YOUR_SPLASH_POS_ID",
                vb!!.rlSplash,
                object : SplashListener() {
                    override fun close() {
                        super.close()
                        gotoMainActivity()
                    }

                    override fun onError(code: Int?, msg: String?) {
                        super.onError(code, msg)
                        gotoMainActivity()
                    }
                }
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(batteryReceiver)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so back cannot leave the splash screen.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    fun gotoMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        // Finishing removes the splash from the back stack, so back from MainActivity does not
        // return here.
        finish()
    }


}
