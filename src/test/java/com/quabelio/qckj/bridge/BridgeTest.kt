/*
 * Robolectric tests call MainActivity's AndroidInterface methods directly, as the page would,
 * after setting the device state those methods read through Robolectric shadows: a sticky battery
 * broadcast, Settings.Secure, the LocationManager, the package manager, MediaStore and the
 * clipboard. Each method answers by sending a JavaScript callback to the page, and the tests check
 * the last one the activity sent, parsing its JSON argument with answer where there is one.
 * Permission prompts are answered by handing the pending permission-request intent a result.
 * Callbacks posted to the main looper run only after idleMain or awaitJs. Each test launches its
 * own activity, and callJs("reset", "") replaces the last callback so that a stale answer cannot
 * pass a later check.
 */
package com.quabelio.qckj.bridge

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.location.LocationManager
import android.os.BatteryManager
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.blankj.utilcode.util.ClipboardUtils
import com.common.web.WebActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quabelio.qckj.BaseWebActivity
import com.quabelio.qckj.MainActivity
import com.quabelio.qckj.gaobiao.user.UserControl
import com.quabelio.qckj.find
import com.quabelio.qckj.idleMain
import com.quabelio.qckj.lastJs
import com.quabelio.qckj.launchMain
import com.quabelio.qckj.webView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class BridgeTest {
    /**
     * The action of the intent the platform starts for a runtime permission request; Robolectric
     * records it as an activity started for a result, which answerPermissions and the gallery test
     * look for.
     */
    private val REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS"
    /**
     * A getter rather than a stored value, so every use reads the application of the test that is
     * running.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /** The JSON argument of the last callback `fn('...')` that reached the page. */
    private fun MainActivity.answer(fn: String): JsonObject {
        val js = lastJs()!!
        // The script itself is the assertion message, so a failure shows which callback arrived
        // instead.
        assertTrue(js, js.startsWith("$fn('"))
        // Stripping both ends leaves the argument: getDeviceInfocallback('{"battery":25}') gives
        // {"battery":25}. This works because the escaping seen in callJsEscapesTheContent leaves
        // double quotes as they are.
        return JsonParser.parseString(js.removePrefix("$fn('").removeSuffix("')")).asJsonObject
    }

    /** Answers the permission request that [activity] started, as the system's dialog would. */
    private fun answerPermissions(activity: MainActivity, grant: Boolean) {
        // Takes the pending request off Robolectric's list; if the method asked for nothing, this
        // throws and the test fails here.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(REQUEST_PERMISSIONS, request.action)
        val names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // The names go back with one result per name, all the same, matching the two arrays a
        // permission dialog returns.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { result }))
        // Runs whatever the permission callback posted, so the caller can check the answer right
        // after.
        idleMain()
    }

    /** AMap answers on the main looper after its threads have tried, or its 10 s run out. */
    private fun awaitJs(activity: MainActivity, fn: String) {
        // Each round advances the main looper by 200 ms and sleeps 50 ms for AMap's threads, so
        // 300 rounds cover 60 s of looper time and about 15 s of real time; when they run out it
        // returns quietly and the caller's answer then fails.
        repeat(300) {
            if (activity.lastJs()?.startsWith(fn) == true) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(50)
        }
    }

    /** utilcode's ToastUtils shows its text in a view of its own. */
    private fun toastText() = (ShadowToast.getLatestToast()?.view?.find(TextView::class.java) as? TextView)?.text?.toString()

    @Test
    fun deviceInfoAndSwitches() {
        val activity = launchMain()
        // Calls the bridge from Kotlin without going through the WebView, so answers come straight
        // from the activity.
        val page = activity.AndroidInterface()
        // Level 50 of scale 200 is half, and the 25 asserted below shows the activity reports
        // level times 100 over scale: 50 × 100 / 200 = 25.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 200))
        idleMain()
        page.getDeviceInfo()
        val info = activity.answer("getDeviceInfocallback")
        assertEquals(25, info["battery"].asInt)
        assertEquals("1.3.0", info["appVersion"].asString)
        assertTrue(info["device_id"].asString.isNotEmpty())
        // Gson's JsonObject keeps insertion order, so this pins the order in which the activity
        // adds its fields, not just which fields it adds.
        assertEquals(listOf("version", "brand", "board", "model", "device_id", "isRoot", "isSimulator", "isVPN",
            "noSIM", "battery", "appVersion", "storage", "unuse_storage", "images_counts"), info.keySet().toList())

        // Only the accessibility flag is set; developer settings are left untouched, so the
        // developer answer is expected to be false.
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1)
        page.getBarrierfree()
        // Callback names do not follow the method names (getIsOpenPos answers with
        // getIsposcallback), so whole scripts are asserted.
        assertEquals("getBarrierfreecallback('true')", activity.lastJs())
        page.getDeveloper()
        assertEquals("getDevelopercallback('false')", activity.lastJs())
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is toggled, and the answer follows it both ways.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        page.getIsOpenPos()
        assertEquals("getIsposcallback('false')", activity.lastJs())
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        page.getIsOpenPos()
        assertEquals("getIsposcallback('true')", activity.lastJs())
    }

    @Test
    fun callJsEscapesTheContent() {
        val activity = launchMain()
        // The text holds an apostrophe, a backslash, a newline, double quotes and a carriage
        // return; the expected script shows all of these escaped except the double quotes, so it's
        // arrives as it\'s.
        ClipboardUtils.copyText("it's C:\\dir\n\"x\"\r")
        activity.AndroidInterface().getClipboardData()
        assertEquals("ClipboardDatacallback('it\\'s C:\\\\dir\\n\"x\"\\r')", activity.lastJs())
    }

    @Test
    fun galleryCountOnceGrantedAndZeroWhenDenied() {
        val activity = launchMain()
        val page = activity.AndroidInterface()
        repeat(2) {
            // Two image rows, so a count of 2 can only come from a query that was allowed to run.
            app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ContentValues().apply { put(MediaStore.Images.Media.DISPLAY_NAME, "$it.png") })
        }
        page.getGalleryCount()
        answerPermissions(activity, false)
        // Denied gives 0 even though two images exist.
        assertEquals("getGalleryCountcallback('0')", activity.lastJs())
        page.getGalleryCount()
        answerPermissions(activity, true)
        assertEquals("getGalleryCountcallback('2')", activity.lastJs())
        // Once granted it answers without asking again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Replaces the last callback, so the '2' below must come from a new answer and not from
        // the one above.
        activity.callJs("reset", "")
        page.getGalleryCount()
        // peek leaves the list untouched; the check is only that no permission request is pending.
        assertNotEquals(REQUEST_PERMISSIONS, shadowOf(activity).peekNextStartedActivityForResult()?.intent?.action)
        assertEquals("getGalleryCountcallback('2')", activity.lastJs())
    }

    @Test
    fun devicePositionDenied() {
        val activity = launchMain()
        activity.AndroidInterface().getDevicePos()
        answerPermissions(activity, false)
        // The error is "code,message"; a denied location permission gives code 12.
        assertEquals("12,缺少定位权限", activity.answer("getDeviceposcallback")["error"].asString)
    }

    /** The only test that gives AMap a key: its threads don't outlive a test under Robolectric. */
    @Test
    fun devicePositionThroughAMapOrTheSystem() {
        val activity = launchMain()
        val page = activity.AndroidInterface()
        page.initGdMap("test-key")
        // The flag is read through the class, so it is shared by every activity in the process.
        assertTrue(BaseWebActivity.mIsInitGdMap)
        // With both location permissions granted no prompt appears, and without a working AMap
        // service the first answer is an error.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        page.getDevicePos()
        awaitJs(activity, "getDeviceposcallback")
        val error = activity.answer("getDeviceposcallback")
        assertFalse(error.has("allow"))
        // An error answer has no allow field and a positive code before its comma.
        assertTrue(error["error"].asString, error["error"].asString.substringBefore(",").toInt() > 0)

        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The system's last known GPS fix; the answer below carries exactly these coordinates,
        // with allow 1.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            longitude = 116.39; latitude = 39.9; time = System.currentTimeMillis()
        })
        // Clears the error answer, otherwise awaitJs would return at once on the old
        // getDeviceposcallback.
        activity.callJs("reset", "")
        page.getDevicePos()
        awaitJs(activity, "getDeviceposcallback")
        val pos = activity.answer("getDeviceposcallback")
        assertEquals(116.39, pos["longitude"].asDouble, 1e-9)
        assertEquals(39.9, pos["latitude"].asDouble, 1e-9)
        assertEquals(1, pos["allow"].asInt)
    }

    @Test
    fun appsAndNavigation() {
        val activity = launchMain()
        val page = activity.AndroidInterface()
        val pm = shadowOf(app.packageManager)
        val other = "com.other.app"
        // A package with a MAIN/LAUNCHER activity, so both the installed-app list and
        // skipOtherApp's launch can find it.
        pm.installPackage(PackageInfo().apply {
            packageName = other
            applicationInfo = ApplicationInfo().apply { packageName = other }
        })
        val main = ComponentName(other, "$other.Main")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })

        page.getAllInstallApp()
        // The argument is a JSON array that holds the package name in quotes.
        assertTrue(activity.lastJs()!!.startsWith("getAllInstallAppCallback('[") && activity.lastJs()!!.contains("\"$other\""))
        page.getIsInstallApp(other)
        assertEquals("getIsInstallAppCallback('true')", activity.lastJs())
        page.getIsInstallApp("com.not.there")
        assertEquals("getIsInstallAppCallback('false')", activity.lastJs())

        val started = shadowOf(activity)
        page.skipOtherApp(other)
        // nextStartedActivity takes intents off the list in order, so each check below sees the
        // next one started.
        assertEquals(other, started.nextStartedActivity.component?.packageName)
        // An external URL goes to the system as ACTION_VIEW, while skipWebPage below opens the
        // in-app WebActivity.
        page.openUrl("https://site.example/a")
        started.nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("https://site.example/a", it.dataString)
        }
        page.skipWebPage("https://site.example/b")
        val web = started.nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component?.className)
        // Builds the WebActivity from the very intent that was started, so it gets the URL that
        // skipWebPage put there.
        val webActivity = Robolectric.buildActivity(WebActivity::class.java, web).setup().get()
        val webView = webActivity.findViewById<View>(android.R.id.content).find(WebView::class.java) as WebView
        assertEquals("https://site.example/b", shadowOf(webView).lastLoadedUrl)
        // With history, back goes back in the page and leaves the activity open.
        shadowOf(webView).setCanGoBack(true)
        webActivity.onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertFalse(webActivity.isFinishing)

        // Called from a worker thread, as a WebView calls its JavaScript interface; the toast
        // shows only once idleMain runs what that call posted.
        thread { page.showToast("来自页面") }.join()
        idleMain()
        assertEquals("来自页面", toastText())
        page.finishPage()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pageLinksLoadInThePageOnlyOnItsOwnOrigin() {
        val activity = launchMain()
        val webView = activity.webView
        // A URL on the page's own host loads in the WebView; another host, checked next, goes out
        // to a started activity and the WebView keeps its last URL.
        activity.reLoadUrl(webView, Uri.parse("https://web.example/qc/xfcy/#/shop"))
        assertEquals("https://web.example/qc/xfcy/#/shop", shadowOf(webView).lastLoadedUrl)
        activity.reLoadUrl(webView, Uri.parse("https://other.example/x"))
        assertEquals("https://web.example/qc/xfcy/#/shop", shadowOf(webView).lastLoadedUrl)
        assertEquals("https://other.example/x", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun userInfo() {
        val activity = launchMain()
        val page = activity.AndroidInterface()
        val json = """{"headimg":"https://img.example/a.png","nickname":"小明","id":10086,"coins":120}"""
        // setUseInfo stores the user in the UserControl singleton; userInfo, given the same JSON,
        // fills the header views.
        page.setUseInfo(json)
        assertEquals("小明", UserControl.getInstance().user?.nickname)
        page.userInfo(json)
        val b = activity.mBinding
        assertEquals(View.VISIBLE, b.layoutUser.visibility)
        assertEquals("小明", b.tvName.text.toString())
        // The id is shown after the fixed "用户Id:" label, and the coins as plain text.
        assertEquals("用户Id:10086", b.tvCode.text.toString())
        assertEquals("120", b.tvGoldNum.text.toString())

        // Malformed JSON hides the user header instead of failing.
        page.userInfo("{nickname: 小明")
        assertEquals(View.GONE, b.layoutUser.visibility)
        // Malformed JSON also clears the stored user.
        page.setUseInfo("{nickname: 小明")
        assertNull(UserControl.getInstance().user)
    }

    @Test
    fun backGoesBackThenExitsOnASecondPressWithin3s() {
        val activity = launchMain()
        val webView = activity.webView
        // With history, back calls goBack once and shows no toast.
        shadowOf(webView).setCanGoBack(true)
        activity.onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        shadowOf(webView).setCanGoBack(false)

        // The page's own back press starts the 3 s window and shows the toast.
        activity.AndroidInterface().onBackPressedWeb()
        idleMain()
        assertEquals("再按一次退出程序", toastText())
        Thread.sleep(3100) // MainActivity reads System.currentTimeMillis(), which Robolectric leaves real
        // 3.1 s after the page's press is past the 3 s window, so this press only opens a new
        // window; the next one, inside it, finishes.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
