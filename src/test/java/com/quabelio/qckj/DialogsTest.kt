/*
 * Robolectric tests that drive the main activity the way its web page does. Calls on page open
 * popups and toggle floating views. The tests then check views, the scripts the activity sends
 * back (read through js()), gallery writes, sounds and started intents. Each helper idles the main
 * looper after acting, so work posted by popups has run before an assertion. JUnit makes a new
 * instance per test, so every test launches its own activity.
 */
package com.quabelio.qckj

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.media.SoundPool
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.common.pop.LoadingDialog
import com.hjq.permissions.Permission
import com.quabelio.qckj.pop.InviteDialog
import com.quabelio.qckj.pop.PopCommonShareDialog
import com.quabelio.qckj.pop.PopRewardCoins
import com.quabelio.qckj.pop.PopRewardLoading
import com.quabelio.qckj.pop.UpdateDialog
import com.quabelio.qckj.utils.SoundPoolMgr
import com.yechaoa.materialdesign.widget.IconFloatView
import com.yechaoa.materialdesign.widget.ProgressFloatView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class DialogsTest {

    /** Robolectric runs a started animation to its end at the next idle, the clock moved on by its length. */
    private val a by lazy { launchMain() }
    /**
     * The activity's AndroidInterface; calling its methods plays the page's requests.
     */
    private val page by lazy { a.AndroidInterface() }
    private val ball by lazy { a.mBinding.layoutTop.find(ProgressFloatView::class.java) as ProgressFloatView }
    /**
     * Direct children of layoutTop that are icons, in child order. Index 0 opens the classroom and
     * index 1 customer service.
     */
    private val icons by lazy { (0 until a.mBinding.layoutTop.childCount).map { a.mBinding.layoutTop.getChildAt(it) }.filterIsInstance<IconFloatView>() }
    /**
     * Recomputed on every read: the ball first, then the icons. ballSwitchValues expects three in
     * all.
     */
    private val floats get() = listOf(ball) + icons

    /**
     * Idles first so a popup shown or dismissed by posted work has settled. null means no popup of
     * that type is on screen.
     */
    private inline fun <reified T : View> pop(): T? {
        idleMain()
        return a.window.decorView.find(T::class.java) as T?
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.shown(id: Int) = findViewById<View>(id).visibility
    /**
     * Clicks the view itself when no id is given, then idles so the click's effects have run.
     */
    private fun View.tap(id: Int = View.NO_ID) {
        (if (id == View.NO_ID) this else findViewById(id)).performClick()
        idleMain()
    }

    /** The page's last script, then a marker so that the next check sees only what follows. */
    private fun js(): String? = a.lastJs().also { a.callJs("mark", "") }

    /** A picture saved to the gallery lands here. */
    private fun gallery() = ByteArrayOutputStream().also {
        // Bound to image id 1, so the save under test must be the first gallery insert of the
        // test.
        shadowOf(a.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), it)
    }

    /**
     * Every PNG file starts with byte 0x89 followed by the letters PNG.
     */
    private fun assertPng(out: ByteArrayOutputStream) = assertEquals("PNG", String(out.toByteArray(), 1, 3))

    /**
     * Builds the page's red-packet JSON from state and coins, and fails the test if no
     * PopRewardCoins appears.
     */
    private fun red(state: Int, coins: String = "88"): PopRewardCoins {
        page.showRewardRed("""{"state":$state,"unclaimed_coins":"$coins"}""")
        return pop()!!
    }

    @Test
    fun redPacketFromThePage() {
        val d = red(0)
        assertEquals("提高奖励", d.text(R.id.btnReceive))
        assertEquals("88", d.text(R.id.tvCount))
        assertEquals(View.VISIBLE, d.shown(R.id.btnSmallWithdrawal))
        // Cancel starts hidden and appears only after idleMain(3).
        assertEquals(View.INVISIBLE, d.shown(R.id.btnCancel))
        idleMain(3)
        assertEquals(View.VISIBLE, d.shown(R.id.btnCancel))
        assertTrue(d.findViewById<ViewGroup>(R.id.layoutAd).childCount > 0)
        // performClick without idling, so the dismissal and the loading popup must happen
        // synchronously within the click.
        d.findViewById<View>(R.id.btnReceive).performClick()
        assertFalse(d.isShow)
        assertNotNull(a.window.decorView.find(PopRewardLoading::class.java))
        assertEquals("receiveRewardAd('0')", js())
        // The loading popup has closed itself by the next idle.
        assertNull(pop<PopRewardLoading>())
        // A fresh state-0 packet; its small-withdrawal button sends '1' instead of '0'.
        red(0).tap(R.id.btnSmallWithdrawal)
        assertEquals("receiveRewardAd('1')", js())
    }

    @Test
    fun rewardStates() {
        red(1).run {
            assertEquals("领取奖励", text(R.id.btnReceive))
            assertEquals(View.INVISIBLE, shown(R.id.btnSmallWithdrawal))
            tap(R.id.btnReceive)
        }
        assertEquals("receiveRewardAd('1')", js())
        red(2, "5").run {
            assertEquals("开心收下", text(R.id.btnReceive))
            // In state 2 the count still reads 88, although unclaimed_coins is 5.
            assertEquals("88", text(R.id.tvCount))
            idleMain(3)
            // In state 2 cancel is GONE rather than INVISIBLE, even after the delay.
            assertEquals(View.GONE, shown(R.id.btnCancel))
            tap(R.id.btnReceive)
            assertFalse(isShow)
        }
        // Receiving in state 2 only closes the popup and plays a sound; no script reaches the
        // page.
        assertEquals("mark('')", js())
        // mSoundPool is private, so reflection fetches the current pool to ask Robolectric whether
        // accept_gold played.
        val sounds = SoundPoolMgr::class.java.getDeclaredField("mSoundPool").apply { isAccessible = true }
        assertTrue(shadowOf(sounds.get(SoundPoolMgr.getInstance(a)) as SoundPool).wasResourcePlayed(R.raw.accept_gold))
        red(3, "今日已领完").run {
            assertEquals(View.INVISIBLE, shown(R.id.btnReceive))
            assertEquals("今日已领完", text(R.id.tvCount))
            // textSize is in pixels; dividing by scaledDensity gives 20 sp, within 0.1.
            assertEquals(20f, findViewById<TextView>(R.id.tvCount).textSize / resources.displayMetrics.scaledDensity, 0.1f)
        }
    }

    @Test
    fun floatBallsAndRedPackets() {
        page.ballSwitch("1")
        idleMain()
        assertTrue(ball.isProgressComplete)
        js()
        // 299 more steps give nothing and two more give onRedEnvelope, so the packet arrives
        // between 299 and 301 steps after the ball fills.
        idleMain(299)
        assertEquals("mark('')", js())
        idleMain(2)
        assertEquals("onRedEnvelope('')", js())
        icons[0].tap()
        assertEquals("openClassroom('')", js())
        icons[1].tap()
        assertEquals("openCustomerService('')", js())
        // The ball and all three red-packet images lead to the same page call.
        for (v in listOf(ball, a.mBinding.ivRewardRedFix, a.mBinding.ivRewardRedRandom, a.mBinding.ivRewardRedAnimat)) {
            v.tap()
            assertEquals("onRedEnvelope('')", js())
        }
        a.mBinding.ivGoldNumCash.tap()
        assertEquals("goWithdrawMoney('')", js())
    }

    @Test
    fun theAnimatedRedPacketBouncesOverTheVideo() {
        val v = a.mBinding.ivRewardRedAnimat
        val start = v.x to v.y
        page.switchHomeTab("1")
        idleMain()
        val area = a.mBinding.rlKsVideo
        // After switching to tab 1, the image has moved and lies entirely within rlKsVideo's
        // bounds.
        assertNotEquals(start, v.x to v.y)
        assertTrue(v.x in area.x..area.x + area.width - v.width && v.y in area.y..area.y + area.height - v.height)
    }

    @Test
    fun ballSwitchValues() {
        // Only "1" shows the floats. "0", null and "true" all hide them, and "1" shows them again
        // after a hide.
        for ((value, shown) in listOf("1" to View.VISIBLE, "0" to View.INVISIBLE, "1" to View.VISIBLE, null to View.INVISIBLE, "true" to View.INVISIBLE)) {
            page.ballSwitch(value)
            idleMain()
            assertEquals(listOf(shown, shown, shown), floats.map { it.visibility })
        }
    }

    @Test
    fun redPacketOnlyWhileTheBallShows() {
        page.ballSwitch("1")
        idleMain(31)
        page.ballSwitch("0")
        js()
        for (v in listOf(ball, a.mBinding.ivRewardRedFix, a.mBinding.ivRewardRedRandom, a.mBinding.ivRewardRedAnimat)) v.tap()
        // With the floats hidden, taps send nothing and no packet comes within 301 steps.
        idleMain(301)
        assertEquals("mark('')", js())
    }

    @Test
    fun closingTheRedPacketRestartsTheTimer() {
        page.ballSwitch("1")
        idleMain(200)
        red(1).run {
            idleMain(3)
            tap(R.id.btnCancel)
        }
        // The interstitial closes 2 s after it shows.
        idleMain(3)
        js()
        // Without a restart, the packet would be due 300 steps after the ball filled, which falls
        // inside this window (200 + 3 + 3 + 140 = 346). Nothing comes here, and it arrives within
        // the next 200.
        idleMain(140)
        assertEquals("mark('')", js())
        idleMain(200)
        assertEquals("onRedEnvelope('')", js())
    }

    @Test
    fun inviteSavesThePicture() {
        page.shrePage("""{"content":"邀请码 123"}""")
        val d = pop<InviteDialog>()!!
        assertEquals("邀请码 123", d.text(R.id.tvInvite))
        val saved = gallery()
        d.tap(R.id.btnFirst)
        assertPng(saved)
        assertFalse(d.isShow)
    }

    @Test
    fun shareShowsTheQrCodeAndSaves() {
        page.shareCommonPop("""{"url":"https://x.example/i?c=1","content":"扫码下载","btnText":"保存去扫码","isLoadNativeAd":"1"}""")
        val d = pop<PopCommonShareDialog>()!!
        // isLoadNativeAd "1" makes the dialog load an ad into layoutAd.
        assertTrue(d.findViewById<ViewGroup>(R.id.layoutAd).childCount > 0)
        assertEquals("扫码下载", d.text(R.id.tvContent))
        assertEquals("保存去扫码", d.text(R.id.btnSave))
        val qr = d.findViewById<ImageView>(R.id.ivQrCode)
        // The QR code is built off the main thread. This waits up to 100 × 50 ms = 5 s, idling so
        // the posted setImageBitmap can run.
        for (i in 0 until 100) if (qr.drawable == null) { Thread.sleep(50); idleMain() }
        assertNotNull(qr.drawable)
        // Registers a launcher activity for WeChat's package, so the scan step finds something to
        // start.
        val wx = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm")
        shadowOf(a.packageManager).addResolveInfoForIntent(wx, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.tencent.mm"; name = "com.tencent.mm.ui.LauncherUI" }
        })
        // Storage permission is granted up front, so the save proceeds without a request.
        shadowOf(a.application).grantPermissions(*Permission.Group.STORAGE)
        val saved = gallery()
        d.tap(R.id.btnSave)
        assertPng(saved)
        // The next started activity is the scan shortcut, marked by this extra set to true.
        assertTrue(shadowOf(a).nextStartedActivity.getBooleanExtra("LauncherUI.From.Scaner.Shortcut", false))
        d.tap(R.id.btnCancel)
        assertFalse(d.isShow)
    }

    @Test
    fun updateDownloadsThenInstalls() {
        // 100 000 bytes in a pattern that repeats every 256, so a truncated or shifted copy fails
        // the final comparison.
        val apk = ByteArray(100_000) { it.toByte() }
        // Port 0 lets the system pick a free port, which is read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/a.apk") { it.sendResponseHeaders(200, apk.size.toLong()); it.responseBody.use { o -> o.write(apk) } }
        server.start()
        try {
            // isForceUpdate "0", so cancel stays visible.
            page.checkUpdateVersion(update("2.0.0", "http://127.0.0.1:${server.address.port}/a.apk", "0"))
            val d = pop<UpdateDialog>()!!
            assertEquals(View.VISIBLE, d.shown(R.id.btnCancel))
            d.tap(R.id.btnUpdate)
            assertEquals(View.VISIBLE, d.shown(R.id.layoutProgress))
            // The download runs off the main thread; this waits up to 5 s for the button text to
            // turn to 安装.
            for (i in 0 until 100) if (d.text(R.id.btnUpdate) != "安装") { Thread.sleep(50); idleMain() }
            assertEquals("安装", d.text(R.id.btnUpdate))
            d.tap(R.id.btnUpdate)
            val install = shadowOf(a).nextStartedActivity
            assertEquals("application/vnd.android.package-archive", install.type)
            // The install intent points at the app's FileProvider authority, and the cached file
            // must equal the served bytes exactly.
            assertEquals("${a.packageName}.fileProvider", install.data!!.authority)
            assertTrue(File(a.cacheDir, "晓峰消除乐.apk").readBytes().contentEquals(apk))
        } finally {
            // Stopped with no delay, even when an assertion fails.
            server.stop(0)
        }
    }

    /**
     * The update JSON: key is the offered version, downUrl the package to fetch, and isForceUpdate
     * defaults to "1".
     */
    private fun update(key: String, url: String = "", force: String = "1") =
        """{"andior":{"key":"$key","downUrl":"$url","isForceUpdate":"$force"},"update":{"updatetext":"修复"}}"""

    @Test
    fun versionComparison() {
        // Only 1.3.1 and 1.4 show the dialog. 1.3.0 and 1.2.9 do not, and neither does 1.3.x with
        // its non-numeric part.
        for ((key, shown) in listOf("1.3.1" to true, "1.4" to true, "1.3.0" to false, "1.2.9" to false, "1.3.x" to false)) {
            page.checkUpdateVersion(update(key))
            // key doubles as the failure message, naming the version that went wrong.
            assertEquals(key, shown, pop<UpdateDialog>() != null)
            pop<UpdateDialog>()?.run {
                assertEquals(key, text(R.id.tv2))
                assertEquals("修复", text(R.id.tvContent))
                // Forced updates, the default here, hide cancel.
                assertEquals(View.GONE, shown(R.id.btnCancel))
                dismiss()
            }
        }
    }

    @Test
    fun loadingIsOneDialogWithItsTextUpdated() {
        a.showLoadingView("加载中")
        val d = pop<LoadingDialog>()!!
        // A second showLoadingView reuses the shown dialog and only changes its text.
        a.showLoadingView("请稍候")
        val content = a.findViewById<ViewGroup>(android.R.id.content)
        assertEquals(1, (0 until content.childCount).count { content.getChildAt(it) is LoadingDialog })
        assertEquals("请稍候", d.text(R.id.tvLoading))
        a.showLoadingComplete()
        // showLoadingComplete removes it by the next idle.
        assertNull(pop<LoadingDialog>())
    }
}
