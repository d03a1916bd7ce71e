/*
 * Checks the security SDK state that launchMain leaves behind, and the router's reLogin action.
 * The first three tests read results after launch. They cover the token MSManagerUtils holds for
 * HS_APPID and its path into the page script, the reports logged under the "MetaSec" tag, and the
 * answers ProviderRegistry gives for two keys. The last test sets a user through UserControl, runs
 * the route, and inspects the cleared user and the next started activity.
 */
package com.quabelio.qckj

import android.content.Intent
import android.graphics.Point
import android.view.WindowManager
import com.google.gson.JsonParser
import com.quabelio.qckj.gaobiao.user.UserControl
import com.therouter.TheRouter
import com.volcengine.mobsecBiz.metasec.ml.MSManagerUtils
import ms.bz.bd.core.ProviderRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The security SDK as the splash sets it up (token, reports, device providers) and TheRouter's
 * "reLogin" action.
 */
@RunWith(RobolectricTestRunner::class)
class SecurityRouterTest {

    @Test
    fun tokenReachesThePage() {
        val main = launchMain()
        // The token is read only after launchMain, because the splash is what set the SDK up.
        val token = MSManagerUtils.get(SplashActivity.HS_APPID).token
        assertTrue(!token.isNullOrEmpty())
        // The config's data observer got the same token.
        assertTrue(ShadowLog.getLogsForTag("qckj").any { it.msg == "onTokenLoaded: $token" })

        main.AndroidInterface().getHsParams()
        val js = main.lastJs()!!
        assertTrue(js, js.startsWith("setHsDeviceParams('") && js.endsWith("')"))
        // The prefix "setHsDeviceParams('" is 19 characters and the suffix "')" is 2, so this
        // substring is exactly the JSON argument passed to the page function.
        val params = JsonParser.parseString(js.substring(19, js.length - 2)).asJsonObject
        assertEquals(token, params["token"].asString)
        assertEquals(android.os.Build.MODEL, params["model"].asString)
    }

    @Test
    fun reportsGoToTheManagerThatWasSet() {
        val main = launchMain()
        main.AndroidInterface().show_banner_Ad()
        val reports = ShadowLog.getLogsForTag("MetaSec").map { it.msg }
        // A report is matched as the app id followed by the event name, and the whole log list
        // becomes the failure message so a mismatch shows what was reported.
        assertTrue(reports.toString(), "${SplashActivity.HS_APPID} report SHOW_BANNER_AD" in reports)
    }

    @Test
    fun providersAnswerThroughTheRegistry() {
        launchMain()
        val size = Point()
        val wm = RuntimeEnvironment.getApplication().getSystemService(WindowManager::class.java)!!
        wm.defaultDisplay.getRealSize(size)
        // The expected value is the real display width and height joined with no separator; for
        // example, 1080 and 1920 give "10801920".
        assertEquals("${size.x}${size.y}", ProviderRegistry.query(268435457))
        // The connectivity service's name is one of the SDK's hidden strings, so no network is seen.
        assertEquals(0, ProviderRegistry.query(268435470))
    }

    @Test
    fun reLoginDropsTheUserAndRestarts() {
        val app = RuntimeEnvironment.getApplication()
        UserControl.getInstance().setUser("""{"id":"7","nickname":"n"}""")
        assertNotNull(UserControl.getInstance().user)

        TheRouter.build("reLogin").action(app)
        // The route's work may be posted to the main looper, so it is run before the user and the
        // started intent are checked.
        idleMain()

        assertNull(UserControl.getInstance().user)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, started.component?.className)
        val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Masking with both flags checks that each one is set, while ignoring any other flags the
        // intent carries.
        assertEquals(flags, started.flags and flags)
    }
}
