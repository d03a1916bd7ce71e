/*
 * Starts screens from a caller's Context. skipProtocol loads an agreement page in WebActivity
 * through a "url" extra, and skipWebDownload hands a URL to whatever app handles ACTION_VIEW.
 */
package com.common.ext

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.common.web.WebActivity

object RouterUtil {

    fun skipProtocol(context: Context, type: Int) {
        val intent = Intent(context, WebActivity::class.java)
        var companyName = "示例单位"
        if (TextUtils.isEmpty(companyName)) {
            companyName = "示例备用单位"
        }
        // Type 2 puts type=1 in the query and type 3 puts type=2; any other type still starts
        // WebActivity, but with no "url" extra.
        when (type) {
            2 -> {
                intent.putExtra(
                    "url",
                    "https://agreement.example/?type=" + "1" + "&hideBar=" + "false" + "&appName=" + "晓峰消除乐" + "&companyName=" + companyName + "&email=" + "联系我们：" + "support@mail.example"
                )
            }
            3 -> {
                intent.putExtra(
                    "url",
                    "https://agreement.example/?type=" + "2" + "&hideBar=" + "false" + "&appName=" + "晓峰消除乐" + "&companyName=" + companyName + "&email=" + "联系我们：" + "support@mail.example"
                )
            }
        }
        context.startActivity(intent)
    }


    // 跳转外部浏览器
    fun skipWebDownload(context: Context, url: String?) {
        try {
            //系统默认的Action
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            context.startActivity(intent)
        } catch (_: Throwable) {
        }

    }
}
