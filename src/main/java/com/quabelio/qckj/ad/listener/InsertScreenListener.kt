/*
 * Every callback is a no-op by default, so subclasses override only what they need.
 */
package com.quabelio.qckj.ad.listener

open class InsertScreenListener {
    open fun loadSuccess() = Unit
    open fun close() = Unit
    open fun onError(code: Int? = null, msg: String? = "") = Unit
    open fun onRewardArrived(json: String) = Unit
}
