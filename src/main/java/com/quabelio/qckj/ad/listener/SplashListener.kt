/*
 * No-op defaults; onError defaults to a null code and an empty message.
 */
package com.quabelio.qckj.ad.listener

open class SplashListener {
    open fun close() = Unit
    open fun onError(code: Int? = null, msg: String? = "") = Unit
}
