/*
 * Only logs the subCountInPage of the loaded KsContentPage; a null page logs null.
 */
package com.quabelio.qckj.ad.short_video

import com.common.utils.LogUtil
import com.kwad.sdk.api.KsContentPage

/**
 * 快手内容页加载监听
 */
class PageLoadListener : KsContentPage.OnPageLoadListener {
    override fun onLoadFinish(page: KsContentPage?) {
        LogUtil.d("KsVideo---onLoadFinish--->可插入广告数: ${page?.subCountInPage}")
    }
}
