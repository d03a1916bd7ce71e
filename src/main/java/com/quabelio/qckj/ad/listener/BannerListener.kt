/*
 * Banner callbacks with empty defaults; subclasses override only what they need.
 */
package com.quabelio.qckj.ad.listener

open class BannerListener {
    open fun show() = Unit
    open fun close() = Unit
}
