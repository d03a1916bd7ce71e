/*
 * Drives the short-video tab of MainActivity through the page's JavaScript bridge and checks three
 * things: the fragment hosted in ksVideoLayout, the card ad that every fourth entry asks for, and
 * the order of back presses. Each test starts from launchMain and switches tabs with videoTab. It
 * then taps the fragment's root view to move from one entry to the next.
 */
package com.quabelio.qckj

import android.view.View
import android.widget.TextView
import com.quabelio.qckj.ad.short_video.KsVideoContentSDK
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class KsVideoTabTest {

    /**
     * Fetches the bridge object that the WebView registered under "android" instead of building
     * one, so the call goes through the same instance the page uses. idleMain then lets posted UI
     * work finish before anything is asserted.
     */
    private fun videoTab(main: MainActivity, tab: String) {
        (shadowOf(main.webView).getJavascriptInterface("android") as BaseWebActivity<*>.AndroidInterface).switchHomeTab(tab)
        idleMain()
    }

    private fun page(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.ksVideoLayout)!!

    /**
     * Each click is followed by idleMain, so the card callback and view updates from one entry are
     * done before the next tap.
     */
    private fun tap(main: MainActivity, times: Int = 1) = repeat(times) { page(main).requireView().performClick(); idleMain() }

    @Test
    fun switchHomeTabShowsAndHidesTheContentPage() {
        val main = launchMain()
        videoTab(main, "1")
        val page = page(main)
        assertEquals(View.VISIBLE, main.mBinding.rlKsVideo.visibility)
        assertTrue(page.isVisible)
        videoTab(main, "0")
        assertEquals(View.GONE, main.mBinding.rlKsVideo.visibility)
        assertTrue(page.isHidden)
        videoTab(main, "1")
        // Showing the tab again must reuse the hidden fragment rather than add a new one, and the
        // single child in ksVideoLayout confirms it.
        assertSame(page, page(main))
        assertFalse(page.isHidden)
        assertEquals(1, main.mBinding.ksVideoLayout.childCount)
    }

    @Test
    fun everyFourthEntryAsksForACardAndAnEntryHidesIt() {
        val main = launchMain()
        // As if a card showed before: the first entry hides it and counts 1.
        KsVideoContentSDK.isShowingCard = true
        videoTab(main, "1")
        val card = main.mBinding.cardAdLayout
        val cardShown = { card.childCount > 0 && card.visibility == View.VISIBLE }
        assertFalse(cardShown())
        // The first entry counted 1, so these two taps are entries 2 and 3 with no card, and the
        // next tap is entry 4, which asks for one.
        tap(main, 2)
        assertFalse(cardShown())
        tap(main)
        assertTrue(cardShown())
        assertTrue(KsVideoContentSDK.isShowingCard)
        // Entry 5 hides the card and empties its layout.
        tap(main)
        assertEquals(0, card.childCount)
        assertEquals(View.GONE, card.visibility)
        // Entries 6 and 7 show nothing, and entry 8 asks for the card again.
        tap(main, 2)
        assertFalse(cardShown())
        tap(main)
        assertTrue(cardShown())
    }

    @Test
    fun backGoesToTheContentPageFirst() {
        val main = launchMain()
        videoTab(main, "1")
        // One tap moves the item from entry 1 to entry 2, which gives the first back press
        // somewhere to go inside the page.
        tap(main)
        val item = page(main).requireView() as TextView
        assertEquals("短视频 2", item.text)
        main.onBackPressed()
        idleMain()
        assertEquals("短视频 1", item.text)
        assertEquals(0, ShadowToast.shownToastCount())
        // With the page back at its first entry, this second press reaches the activity, and only
        // now is the exit toast shown.
        main.onBackPressed()
        idleMain()
        // utilcode's toast shows its text in its own view
        assertEquals("再按一次退出程序", (ShadowToast.getLatestToast().view!!.find(TextView::class.java) as TextView).text)
    }
}
