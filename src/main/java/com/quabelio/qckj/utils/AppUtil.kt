/*
 * Navigation helpers over a Context. They open a URL through RouterUtil or in WebActivity under
 * the extra "url", launch an app by package name, and answer package questions.
 */
package com.quabelio.qckj.utils

import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.AppUtils
import com.common.App
import com.common.ext.RouterUtil
import com.common.web.WebActivity

object AppUtil {

    // 外部浏览器打开
    fun skipOut(context: Context, url: String?) {
        RouterUtil.skipWebDownload(context, url)
    }

    // 应用内网页
    fun skipWeb(context: Context, url: String?) {
        context.startActivity(Intent(context, WebActivity::class.java).putExtra("url", url))
    }

    // 打开指定应用, 未安装时不处理
    fun skipPkg(context: Context, pkg: String?) {
        if (pkg.isNullOrEmpty()) return
        // getLaunchIntentForPackage gives null for a package that is absent or has no launcher
        // entry, and then nothing starts.
        context.packageManager.getLaunchIntentForPackage(pkg)?.let { context.startActivity(it) }
    }

    fun isAppInstalled(pkg: String?): Boolean = AppUtils.isAppInstalled(pkg)

    // 已安装应用的包名
    fun getAllInstallApp(): List<String> {
        // The list holds only the packages the platform lets this app see.
        return App.context.packageManager.getInstalledPackages(0).map { it.packageName }
    }
}
