/*
 * Application subclass of App whose init override does nothing.
 */
package com.quabelio.qckj

import com.common.App

class MyApplication : App() {

    override fun init() {
    }

}
