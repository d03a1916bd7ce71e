/*
 * Walks SplashActivity through the agreement dialog on a first launch and on later ones. Agreeing
 * stores LocalCommonInfo.isAgreement, and the splash ad then fills rlSplash. MainActivity starts
 * only once the clock is advanced ten seconds. Declining finishes the splash with no next
 * activity.
 */
package com.quabelio.qckj

import android.app.Dialog
import com.common.utils.LocalCommonInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * takeIf drops a dialog that was shown and later dismissed, so "no agreement" also covers a
     * dialog that has closed.
     */
    private fun agreement(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    @Test
    fun firstLaunchAgreedReachesMainThroughTheSplashAd() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = agreement()!!
        dialog.findViewById<android.view.View>(R.id.btnAgree).performClick()
        assertTrue(LocalCommonInfo.isAgreement)
        assertFalse(dialog.isShowing)
        // The splash ad is in rlSplash until it closes.
        idleMain()
        assertTrue(splash.vb!!.rlSplash.childCount > 0)
        // Before the clock moves, the ad is still up, so nothing has been started yet.
        assertNull(shadowOf(splash).nextStartedActivity)
        idleMain(10)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun decliningFinishesTheSplash() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        agreement()!!.findViewById<android.view.View>(R.id.btnDisagree).performClick()
        assertFalse(LocalCommonInfo.isAgreement)
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun secondLaunchShowsNoAgreement() {
        // The flag must be set before the splash is built, because the splash decides in setup
        // whether to show the dialog.
        LocalCommonInfo.isAgreement = true
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertNull(agreement())
    }
}
