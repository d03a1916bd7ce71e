/*
 * Reacts to the dislike menu of a feed ad. Only picking a reason has an effect: it empties the
 * whole container, not just the ad's view, and calls close() on a non-null listener. Opening or
 * cancelling the menu does nothing, so the ad stays in place.
 */
package com.quabelio.qckj.gromore

import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.listener.NativeAdListener

/**
 * A disliked feed ad is removed from its container and reported as close().
 */
class NativeDislikeCallback(
    private val container: ViewGroup,
    private val listener: NativeAdListener?
) : TTAdDislike.DislikeInteractionCallback {

    override fun onShow() = Unit

    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
        LogUtil.d("onNativeAdDislike >>>>>>>> $value")
        container.removeAllViews()
        listener?.close()
    }

    override fun onCancel() = Unit
}
