/*
 * Shows a centered dialog with version text from an UpdateBean and drives an APK download and
 * install from one button. The first tap starts the download. Progress callbacks fill the progress
 * bar and, once the download finishes, relabel the button. A tap on the relabelled button installs
 * the downloaded file.
 */
package com.quabelio.qckj.pop

import android.content.Context
import android.view.View
import android.widget.TextView
import com.azhon.appupdate.config.Constant
import com.azhon.appupdate.listener.OnDownloadListenerAdapter
import com.azhon.appupdate.manager.DownloadManager
import com.azhon.appupdate.util.ApkUtil
import com.common.ext.click
import com.common.ext.showToast
import com.quabelio.qckj.R
import com.quabelio.qckj.bean.UpdateBean
import com.fphoenixcorneae.progressbar.SmartProgressBar
import com.lxj.xpopup.core.CenterPopupView
import java.io.File

class UpdateDialog(context: Context, val bean: UpdateBean) : CenterPopupView(context) {

    /**
     * Built lazily on the first update tap. listenerAdapter is declared below but is set during
     * construction, so it already exists when this block runs.
     */
    private val mDownloadManager: DownloadManager by lazy {
        DownloadManager.Builder(activity).apply {
            apkUrl(bean.andior?.downUrl.orEmpty())
            apkName("晓峰消除乐.apk")
            onDownloadListener(listenerAdapter)
            smallIcon(R.mipmap.logo)
        }.build()
    }
    private val listenerAdapter = object : OnDownloadListenerAdapter() {
        override fun downloading(max: Int, progress: Int) {
            // Percent complete as a float; for example, progress 500 of max 2000 gives 25.0.
            val curr = progress / max.toFloat() * 100.0f
            try {
                mProgressView?.setProgress(curr)
                if (max == progress) {
                    // The click handler compares the button text against this same label to choose
                    // install over download.
                    findViewById<TextView>(R.id.btnUpdate).text = "安装"
                }
            } catch (e: Throwable) {
            }
        }
    }
    private var mProgressView: SmartProgressBar? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_update_version
    }

    override fun onCreate() {
        super.onCreate()
        try {
            mProgressView = findViewById(R.id.progressView)
            findViewById<TextView>(R.id.tv2).text = bean.andior?.key.toString()
            findViewById<TextView>(R.id.tvContent).text = bean.update?.updatetext.toString()
            // A force-update flag of "1" hides the cancel button.
            findViewById<View>(R.id.btnCancel).visibility =
                if (bean.andior?.isForceUpdate == "1") View.GONE else View.VISIBLE
            findViewById<View>(R.id.btnCancel).click {
                dismiss()
            }
        } catch (e: Throwable) {
        }
        findViewById<TextView>(R.id.btnUpdate).click {
            try {
                findViewById<View>(R.id.layoutProgress).visibility = View.VISIBLE
                // Any exception from installing or downloading shows a retry toast instead.
                if (it.text == "安装"){
                    ApkUtil.installApk(context, Constant.AUTHORITIES!!, File(Constant.APK_PATH))
                } else {
                    mDownloadManager.download()
                }
            } catch (e: Throwable) {
                "更新失败，请重试".showToast()
            }
        }
    }
}
