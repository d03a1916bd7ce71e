/*
 * Clears the current user through setUser(null), then restarts at the package's launch intent. If
 * the package has no launch intent, only the user is cleared.
 */
package com.fuyu.service.config

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.quabelio.qckj.gaobiao.user.UserControl
import com.therouter.router.action.interceptor.ActionInterceptor

/**
 * "reLogin": drops the kept user and starts the app again at its launcher screen.
 */
class ReLoginActionInterceptor : ActionInterceptor() {

    override fun handle(context: Context, args: Bundle): Boolean {
        UserControl.getInstance().setUser(null)
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            // NEW_TASK lets a non-activity context start it, and CLEAR_TASK removes the pages
            // already in the task.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(it)
        }
        return false
    }
}
