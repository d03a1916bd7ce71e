/*
 * Dislike callback for a banner. Only a chosen reason acts; showing or cancelling the dislike
 * dialog does nothing.
 */
package com.quabelio.qckj.gromore

import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.listener.BannerListener

/**
 * A disliked banner is removed from its container and reported as close().
 */
class BannerDislikeCallback(
    private val container: ViewGroup,
    private val listener: BannerListener?
) : TTAdDislike.DislikeInteractionCallback {

    override fun onShow() = Unit

    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
        LogUtil.d("onBannerDislike >>>>>>>> $value")
        // Removes every child of the container, not only the banner's own view. A null listener
        // just skips close.
        container.removeAllViews()
        listener?.close()
    }

    override fun onCancel() = Unit
}
