/*
 * Base Application that starts the shared libraries in onCreate and then calls the init() hook,
 * which subclasses override.
 */
package com.common

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils
import com.therouter.TheRouter
import com.therouter.setContext

/**
 * The app's base Application. It starts what the libraries' manifest providers would start
 * (utilcode's Utils, TheRouter), since their manifests are not merged here.
 */
open class App : Application() {

    companion object {
        lateinit var context: Context
    }

    override fun onCreate() {
        super.onCreate()
        // Set before anything else because SPUtils and PermissionUtils read App.context, and
        // reading it earlier throws.
        context = this
        Utils.init(this)
        setContext(this)
        TheRouter.init(this)
        // Runs last, so a subclass's init() finds the libraries and router ready.
        init()
    }

    open fun init() {
    }
}
