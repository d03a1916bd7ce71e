/*
 * Builds a KsAdSDK content page fragment for a position id and counts the video items the user
 * enters to decide when a card ad should appear. The page listener updates the shared
 * mContentCount, isShowCardAd and isShowingCard and reports through cardAdCallback. isShowingCard
 * and cardAdCallback are public for outside code. A fragment is only built once ThirdAdSdk reports
 * a successful init.
 */
package com.quabelio.qckj.ad.short_video

import androidx.fragment.app.Fragment

import com.common.utils.LogUtil
import com.quabelio.qckj.ad.ThirdAdSdk
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsContentPage
import com.kwad.sdk.api.KsScene

object KsVideoContentSDK {

    /**
     * Holds the latest page; each createKSSceneFragment call replaces it, and onBackPressed
     * forwards to it.
     */
    private var mKsContentPage: KsContentPage? = null

    /**
     * Entries with materialType 1 since the last reset.
     */
    private var mContentCount = 0
    var isShowingCard = false
    var cardAdCallback: ((showCardAd: Boolean) -> Unit)? = null
    /**
     * While false, no new card is requested until the card state is cleared.
     */
    var isShowCardAd = true

    fun createKSSceneFragment(posId: String?): Fragment? {
        var sceneFragment: Fragment? = null
        // Returns null when the SDK is not ready or posId is null or empty.
        if (ThirdAdSdk.isInitSuccess() && !posId.isNullOrEmpty()) {

            // toLong throws NumberFormatException for a non-numeric posId; nothing here catches
            // it.
            val builder = KsScene.Builder(posId.toLong())

            mKsContentPage = KsAdSDK.getLoadManager().loadContentPage(builder.build())

            LogUtil.d("可插入广告数" + mKsContentPage?.subCountInPage)

            mKsContentPage?.addPageLoadListener(PageLoadListener())
            mKsContentPage?.setExternalViewControlListener(ExternalViewControlListener())
            mKsContentPage?.setPageListener(object : KsContentPage.PageListener {
                override fun onPageEnter(contentItem: KsContentPage.ContentItem?) {
                    if (contentItem != null && contentItem.materialType == 1) {
                        mContentCount++
                    }
                    LogUtil.d(
                        "KsVideo---onPageEnter--->materialType: ${contentItem?.materialType}" +
                                "  mContentCount:$mContentCount" +
                                " isShowingCard:$isShowingCard" +
                                " isShowCardAd:$isShowCardAd"
                    )

                    // Example: isShowCardAd true and four type-1 entries raise the count 1, 2, 3,
                    // 4. The fourth resets it to 0, sets isShowCardAd false and reports true.
                    when {
                        isShowingCard -> {
                            isShowingCard = false
                            isShowCardAd = true
                            // Restarting at 1 means three more type-1 entries reach the threshold.
                            mContentCount = 1
                            cardAdCallback?.invoke(false)
                        }
                        mContentCount >= 4 && isShowCardAd -> {
                            LogUtil.i("KsVideo---onPageEnter--->展示卡片广告")
                            isShowCardAd = false
                            mContentCount = 0
                            cardAdCallback?.invoke(true)
                        }
                    }
                }

                override fun onPagePause(contentItem: KsContentPage.ContentItem?) {
                }

                override fun onPageResume(contentItem: KsContentPage.ContentItem?) {
                }

                override fun onPageLeave(contentItem: KsContentPage.ContentItem?) {
                }

            })

            sceneFragment = mKsContentPage?.fragment

        }

        return sceneFragment
    }

    /**
     * True only when a page exists and it handled the back press.
     */
    fun onBackPressed() = mKsContentPage?.onBackPressed() == true

}
