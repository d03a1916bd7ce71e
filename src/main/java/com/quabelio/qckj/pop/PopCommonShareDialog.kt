/*
 * A bottom popup that shows shared content. It can show a native ad, an optional text line, a QR
 * code built from the share URL, a save button and a cancel button. Setup happens in onCreate. The
 * save button asks for storage permission and passes the follow-up to StoragePermissionAction,
 * which receives this dialog.
 */
package com.quabelio.qckj.pop

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.common.ext.click
import com.common.utils.LogUtil
import com.common.utils.PermissionUtils
import com.quabelio.qckj.R
import com.quabelio.qckj.ad.NativeAdSdk
import com.quabelio.qckj.bean.ShareContentBean
import com.hjq.permissions.Permission
import com.lxj.xpopup.core.BottomPopupView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PopCommonShareDialog(
    val activity: AppCompatActivity,
    val bean: ShareContentBean
) : BottomPopupView(activity) {

    /**
     * Created lazily, so no ad loader is built unless the ad flag is "1".
     */
    private val mNativeAdLoader: NativeAdSdk by lazy {
        NativeAdSdk(activity)
    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_share_common
    }

    override fun onCreate() {
        super.onCreate()
        loadNativeAd()
        createQrCode(bean.url)
        // The text view is hidden when the content is null or empty.
        findViewById<View>(R.id.tvContent).visibility = if (bean.content.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        findViewById<TextView>(R.id.tvContent).text = bean.content
        // An empty btnText keeps the label set in the layout.
        if (!bean.btnText.isNullOrEmpty()) {
            findViewById<TextView>(R.id.btnSave).text = bean.btnText
        }
        findViewById<View>(R.id.btnSave).click {
            // Only the StoragePermissionAction slot is filled; the other callbacks are passed as
            // null.
            PermissionUtils.requestPermission(activity, Permission.Group.STORAGE, null, null, null, StoragePermissionAction(this), null)
        }
        findViewById<View>(R.id.btnCancel).click {
            dismiss()
        }

    }

    private fun loadNativeAd() {
        // A failure while loading the ad is absorbed, so the popup still opens without it.
        kotlin.runCatching {
            if (bean.isLoadNativeAd == "1") {
                mNativeAdLoader.loadAd(
                    activity,
                    "103014690",
                    findViewById(R.id.layoutAd)
                )
            }
        }

    }

    private fun createQrCode(content: String?) {
        LogUtil.d("createQrCode=====>$content")
        // With no URL, no QR code is generated.
        if (content.isNullOrEmpty()) {
            return
        }
        // Generation runs on the IO dispatcher, inside the popup's lifecycleScope, and stops when
        // that lifecycle is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            generateQrCode(content, this@PopCommonShareDialog)
        }
    }

    // Opens WeChat straight into its QR scanner
    fun skipWxScan() {
        kotlin.runCatching {
            // The launch intent is null when WeChat is not installed; startActivity then throws,
            // and runCatching absorbs the error.
            val resolveIntent = context.packageManager.getLaunchIntentForPackage("com.tencent.mm")
            resolveIntent?.putExtra("LauncherUI.From.Scaner.Shortcut", true)
            context.startActivity(resolveIntent)
        }
    }
}
