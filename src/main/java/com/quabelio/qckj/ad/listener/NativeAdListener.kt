/*
 * Native ad callbacks with no-op defaults; onError's code and message may be null.
 */
package com.quabelio.qckj.ad.listener

open class NativeAdListener {
    open fun show() = Unit
    open fun close() = Unit
    open fun onError(code: Int? = null, msg: String? = "") = Unit
}
