/*
 * Runs each ad entry point of MainActivity end to end and checks what reaches the page or the
 * layout. resetAdSingletons clears the static mAdSdk field of InsertScreenAdSdk and RewardAdSdk
 * before each test, so no instance built around an earlier activity is reused. Timing comes from
 * idleMain. The reward video reports its reward one second after showad and its close a second
 * later. The FunLink interstitial closes within two seconds of being shown.
 */
package com.quabelio.qckj.ad

import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.quabelio.qckj.R
import com.quabelio.qckj.ad.listener.BannerListener
import com.quabelio.qckj.ad.short_video.KsVideoContentSDK
import com.quabelio.qckj.gromore.adapter.funlink.FunLinkInterstitialAdLoader
import com.quabelio.qckj.gromore.adapter.funlink.FunLinkNativeAdLoader
import com.quabelio.qckj.idleMain
import com.quabelio.qckj.lastJs
import com.quabelio.qckj.launchMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The process-wide ad wrappers start afresh in each test. */
fun resetAdSingletons() {
    listOf(InsertScreenAdSdk::class.java, RewardAdSdk::class.java).forEach {
        // Setting the field with a null receiver writes the static value, so the next getInstance
        // builds a fresh object.
        it.getDeclaredField("mAdSdk").apply { isAccessible = true }.set(null, null)
    }
}

@RunWith(RobolectricTestRunner::class)
class AdJobsTest {

    @Before
    fun reset() = resetAdSingletons()

    @Test
    fun showadPlaysTheRewardVideoThenReportsItsEcpmAndItsClose() {
        val activity = launchMain()
        activity.AndroidInterface().showad("u1", "{}")
        idleMain(1)
        val reward = activity.lastJs()!!
        // The first script is the reward, carrying the ecpm and slotId in the JSON passed to
        // close_ad.
        assertTrue(reward, reward.startsWith("close_ad('{") && reward.contains("\"ecpm\":\"100\"")
            && reward.contains("\"slotId\":\"102897931\""))
        idleMain(1)
        // After another second the close is reported, with an empty argument.
        assertEquals("close_ad('')", activity.lastJs())
    }

    @Test
    fun bannerShowsInFlAdAndItsDislikeEmptiesIt() {
        val activity = launchMain()
        activity.AndroidInterface().show_banner_Ad()
        idleMain()
        val flAd = activity.mBinding.flAd
        assertEquals(1, flAd.childCount)
        // Clicking the banner view acts as its dislike and empties flAd.
        flAd.getChildAt(0).performClick()
        assertEquals(0, flAd.childCount)
        val events = mutableListOf<String>()
        // A second load with its own listener checks the order of callbacks: show on load, then
        // close on the dislike click.
        activity.mBannerAdSdk.loadAd(activity, "102897651", flAd, listener = object : BannerListener() {
            override fun show() { events += "show" }
            override fun close() { events += "close" }
        })
        idleMain()
        flAd.getChildAt(0).performClick()
        assertEquals(listOf("show", "close"), events)
    }

    @Test
    fun rewardDialogShowsANativeAdAndItsCloseAnInterstitialWhoseRewardGoesToThePage() {
        val activity = launchMain()
        // A state of 1 with unclaimed coins opens the dialog with a native ad in layoutAd.
        // Cancelling it starts an interstitial, whose reward carries its own slotId to the page.
        activity.AndroidInterface().showRewardRed("""{"state":1,"unclaimed_coins":10}""")
        idleMain()
        assertEquals(1, activity.findViewById<ViewGroup>(R.id.layoutAd).childCount)
        activity.findViewById<View>(R.id.btnCancel).performClick()
        idleMain(1)
        val js = activity.lastJs()!!
        assertTrue(js, js.startsWith("insertScreenRewardCallback('{") && js.contains("\"slotId\":\"102897217\""))
    }

    @Test
    fun cardAdShowsTheFeedAdAndItsDislikeClosesIt() {
        val activity = launchMain()
        // Both flags are cleared so that the callback's true is acted on and a new card is shown.
        KsVideoContentSDK.isShowingCard = false
        KsVideoContentSDK.isShowCardAd = false
        KsVideoContentSDK.cardAdCallback!!.invoke(true)
        idleMain()
        val card = activity.mBinding.cardAdLayout
        assertEquals(1, card.childCount)
        assertTrue(KsVideoContentSDK.isShowingCard)
        card.getChildAt(0).performClick()
        assertEquals(0, card.childCount)
        assertEquals(View.GONE, card.visibility)
        // After the dislike, isShowCardAd is set while the card layout is emptied and hidden.
        assertTrue(KsVideoContentSDK.isShowCardAd)
    }

    @Test
    fun funLinkAdaptersLoadShowAndRender() {
        val activity = launchMain()
        val interstitial = FunLinkInterstitialAdLoader()
        interstitial.load(activity, AdSlot.Builder().build(), MediationCustomServiceConfig("fl-1"))
        idleMain()
        interstitial.showAd(activity)
        idleMain(2)
        // The loader records its callbacks in order, so a single list shows load, show and close.
        assertEquals(listOf("loadSuccess", "show", "closed"), interstitial.calls)

        val native = FunLinkNativeAdLoader()
        native.load(activity, AdSlot.Builder().build(), MediationCustomServiceConfig("fl-2"))
        idleMain()
        // single also asserts that exactly one native ad came back from the load.
        val ad = native.ads.single()
        ad.render()
        assertEquals(listOf("renderSuccess"), ad.calls)
        assertEquals(1, (ad.expressView as ViewGroup).childCount)
    }
}
