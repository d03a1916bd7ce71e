/*
 * Only logs visibility changes of a KsContentPage to the debug log; nothing else reacts to them.
 */
package com.quabelio.qckj.ad.short_video

import com.common.utils.LogUtil
import com.kwad.sdk.api.KsContentPage

/**
 * 快手内容页显示/隐藏监听
 */
class ExternalViewControlListener : KsContentPage.ExternalViewControlListener {
    override fun onVisibleChanged(visible: Boolean) {
        LogUtil.d("KsVideo---onVisibleChanged--->$visible")
    }
}
