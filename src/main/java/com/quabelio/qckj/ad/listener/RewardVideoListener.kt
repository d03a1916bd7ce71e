/*
 * Every callback is a no-op by default; RewardAdSdk calls onError both with arguments and without.
 */
package com.quabelio.qckj.ad.listener

open class RewardVideoListener {
    open fun onRewardArrived(json: String) = Unit
    open fun onError(code: Int? = null, msg: String? = "") = Unit
    open fun onClick(json: String?) = Unit
    open fun close() = Unit
}
