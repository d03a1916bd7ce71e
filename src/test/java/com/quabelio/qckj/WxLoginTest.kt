/*
 * Tests the WeChat login paths with the WeChat app and web API replaced inside the test. A content
 * provider records mini-program launch queries. An HttpServer on a free loopback port answers
 * every "/sns/" call and logs it in asked, and WxUtils.apiHost points at that server before each
 * test. answer builds a response the way the SDK delivers it and starts WXEntryActivity from the
 * resulting intent. Results are read from the page's last script, from EventBus posts, or from
 * WxUtils callbacks.
 */
package com.quabelio.qckj

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.common.event.WxLoginCallbackBean
import com.common.event.WxPayLoginCallbackBean
import com.quabelio.qckj.utils.WxUtils
import com.quabelio.qckj.wxapi.WXEntryActivity
import com.sun.net.httpserver.HttpServer
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

/** WeChat (app and web API) stands outside: its provider records requests, its answers are intents. */
@RunWith(RobolectricTestRunner::class)
// The SDK's classes carry no stack map frames; instrumenting them adds the frames the JVM verifier needs.
class WxLoginTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Each entry is the request path, "?" and the query, so tests can check both the endpoint and
     * its parameters.
     */
    private val asked = mutableListOf<String>()
    private lateinit var server: HttpServer

    class WeChatProvider : ContentProvider() {
        /**
         * Only queries on "/launchWXMiniprogram" are kept, each as its selection args. query
         * always returns null.
         */
        val queries = mutableListOf<List<String?>>()
        override fun query(uri: Uri, p: Array<String>?, s: String?, args: Array<String?>?, o: String?): Cursor? =
            null.also { if (uri.path == "/launchWXMiniprogram") queries += args!!.toList() }
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /**
     * Collects login and pay-login callback beans in the order they are posted; a test registers
     * it before the answers and unregisters it after.
     */
    class Posted {
        val beans = mutableListOf<Any>()
        @Subscribe fun on(bean: WxLoginCallbackBean) { beans += bean }
        @Subscribe fun on(bean: WxPayLoginCallbackBean) { beans += bean }
    }

    @Before
    fun startWebApi() {
        // Port 0 lets the system choose a free port, which is read back from server.address when
        // apiHost is set.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/sns/") { ex ->
            val q = ex.requestURI.query
            asked += "${ex.requestURI.path}?$q"
            val body = when {
                // The token echoes the code: for code=C1 the token is "TC1", which the userinfo
                // request sends back. The code "bad" gives "Tbad", and the next branch answers
                // that token with an error.
                ex.requestURI.path.endsWith("access_token") ->
                    """{"access_token":"T${q.substringAfter("code=").substringBefore('&')}","openid":"O1"}"""
                "access_token=Tbad" in q -> """{"errcode":42001,"errmsg":"access_token expired"}"""
                else -> """{"openid":"O1","nickname":"Wx"}"""
            }.toByteArray()
            // The content length is the byte count of the encoded body, so the declared length
            // matches what is written.
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        // Every WxUtils request in this class goes to the local server from here on.
        WxUtils.apiHost = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun stop() = server.stop(0)

    /** WeChat's answer as WeChat sends it to <package>.wxapi.WXEntryActivity. */
    private fun answer(resp: BaseResp): WXEntryActivity {
        // toBundle writes the response fields, and the token key extra is added beside them.
        // MMessageActV2.send then starts an activity in the app's package, and shadowOf(app)
        // records that intent for building WXEntryActivity.
        val extras = Bundle().also { resp.toBundle(it) }
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token")
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName; content = "weixin://sendresp?appid=${WxUtils.APP_ID}"; bundle = extras
        })
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get()
    }

    private fun page(main: MainActivity) =
        shadowOf(main.webView).getJavascriptInterface("android") as BaseWebActivity<*>.AndroidInterface

    /**
     * Polls up to 250 times, 20 ms apart (about five seconds). Each round idles the looper so that
     * callbacks posted back from the HTTP threads can run. The test fails if done never turns
     * true.
     */
    private fun await(done: () -> Boolean) {
        repeat(250) { if (done()) return; Thread.sleep(20); idleMain() }
        fail("timed out")
    }

    @Test
    fun miniProgramLoginAnswersThePage() {
        // The provider is set up before launchMain, so the mini-program query reaches it.
        val weChat = Robolectric.setupContentProvider(WeChatProvider::class.java, "com.tencent.mm.sdk.comm.provider")
        val main = launchMain()
        page(main).wx_login("""{"userName":"gh_abc","path":"pages/login","miniprogramType":2}""")
        idleMain()
        // Only the first four args are compared: app id, user name, path, and the program type as
        // the string "2".
        assertEquals(listOf(listOf(WxUtils.APP_ID, "gh_abc", "pages/login", "2")), weChat.queries.map { it.take(4) })
        assertTrue(answer(WXLaunchMiniProgram.Resp().apply { extMsg = "mini-code" }).isFinishing)
        assertEquals("wx_login_callback('mini-code')", main.lastJs())
    }

    @Test
    fun openidFromTheAuthCodeReachesThePage() {
        val main = launchMain()
        page(main).getAppOpenid()
        idleMain()
        // Skips started activities until one targets the WeChat package. If the sequence ends at a
        // null intent first, first throws.
        val req = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.packageName == "com.tencent.mm" }
        assertEquals("snsapi_userinfo", SendAuth.Req(req.extras).scope)
        answer(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "C1" })
        await { main.lastJs()?.startsWith("getAppOpenidcallback") == true }
        assertEquals("getAppOpenidcallback('{\"openid\":\"O1\",\"nickname\":\"Wx\"}')", main.lastJs())
        // Both web calls were made: the code exchange with C1, and userinfo with the token derived
        // from it.
        assertTrue(asked.any { "code=C1" in it } && asked.any { "access_token=TC1&openid=O1" in it })
    }

    @Test
    fun cancelledOrDeniedAnswersPostNothing() {
        val posted = Posted().also { EventBus.getDefault().register(it) }
        // A cancelled or denied auth answer still finishes the entry activity, as does a
        // mini-program answer with no extMsg, and none of them posts a bean.
        listOf(BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED).forEach {
            assertTrue(answer(SendAuth.Resp().apply { errCode = it; code = "C2" }).isFinishing)
        }
        assertTrue(answer(WXLaunchMiniProgram.Resp()).isFinishing)
        EventBus.getDefault().unregister(posted)
        assertEquals(emptyList<Any>(), posted.beans)
    }

    @Test
    fun failingExchangeGivesNull() {
        val results = mutableListOf<String?>()
        // The code "bad" yields the token "Tbad", which userinfo answers with an errcode, so the
        // callback gets null even though both endpoints were asked.
        WxUtils().getUserInfo("bad") { results += it }
        await { results.size == 1 }
        assertEquals(listOf("/sns/oauth2/access_token", "/sns/userinfo"), asked.map { it.substringBefore('?') })
        // With "/gone" in front, the request paths no longer start with "/sns/", so no context on
        // the server handles them and the exchange fails.
        WxUtils.apiHost += "/gone"
        WxUtils().getUserInfo("C1") { results += it }
        await { results.size == 2 }
        assertEquals(listOf(null, null), results)
    }
}
