/*
 * Checks the guard rules of the ad wrappers rather than their normal paths. Events from every
 * listener go into one ordered list as "tag:event", so each test asserts both which callbacks
 * fired and in what order. set uses reflection on private fields to take away the SDK init object
 * or a wrapper's loader. The tests cover failure without init or a loader, one insert-screen load
 * at a time, a single reward show in flight, reward checks with a trans id, and FunLink slot
 * checks and bidding prices.
 */
package com.quabelio.qckj.ad

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.google.gson.Gson
import com.quabelio.qckj.ad.impl.ThirdRewardLoader
import com.quabelio.qckj.ad.listener.BannerListener
import com.quabelio.qckj.ad.listener.InsertScreenListener
import com.quabelio.qckj.ad.listener.NativeAdListener
import com.quabelio.qckj.ad.listener.RewardVideoListener
import com.quabelio.qckj.ad.listener.SplashListener
import com.quabelio.qckj.gromore.GroMoreRewardLoader
import com.quabelio.qckj.gromore.adapter.funlink.FunLinkInterstitialAdLoader
import com.quabelio.qckj.gromore.adapter.funlink.FunLinkNativeAdLoader
import com.quabelio.qckj.gromore.bean.RewardEcpmInfo
import com.quabelio.qckj.idleMain
import com.quabelio.qckj.lastJs
import com.quabelio.qckj.launchMain
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdRulesTest {

    private val events = mutableListOf<String>()

    /**
     * Errors are written with their code and message as given, so a null code shows as "null" and
     * a null or empty message leaves a trailing space.
     */
    private fun insertScreen(tag: String) = object : InsertScreenListener() {
        override fun loadSuccess() { events += "$tag:loaded" }
        override fun close() { events += "$tag:close" }
        override fun onError(code: Int?, msg: String?) { events += "$tag:error $code $msg" }
        override fun onRewardArrived(json: String) { events += "$tag:reward" }
    }

    /**
     * getDeclaredField looks only at the owner's own class, so the field has to be declared there
     * and not in a superclass.
     */
    private fun set(owner: Any, field: String, value: Any?) =
        owner.javaClass.getDeclaredField(field).apply { isAccessible = true }.set(owner, value)

    @Before
    fun reset() = resetAdSingletons()

    @Test
    fun withoutInitOrLoaderTheWrappersCloseOrReportAnError() {
        val activity = launchMain()
        val box = FrameLayout(activity)
        set(ThirdAdSdk, "mThirdSdkInit", null)
        ThirdAdSdk.startSplash(activity, "p", box, object : SplashListener() {
            override fun close() { events += "splash:close" }
        })
        activity.mBannerAdSdk.loadAd(activity, "p", box, listener = object : BannerListener() {
            override fun close() { events += "banner:close" }
        })
        activity.mNativeAdLoader.loadAd(activity, "p", box, listener = object : NativeAdListener() {
            override fun close() { events += "native:close" }
        })
        InsertScreenAdSdk.getInstance(activity).loadAd(activity, "p", insertScreen("insert"))
        activity.AndroidInterface().showad("u", "o")
        assertEquals("close_ad('初始化失败')", activity.lastJs())
        // Init is restored here, so the failures that follow come only from the missing loaders.
        ThirdAdSdk.init(activity, "app")

        val banner = BannerAdSdk(activity).also { set(it, "mLoader", null) }
        banner.loadAd(activity, "p", box, listener = object : BannerListener() {
            override fun close() { events += "banner:close" }
        })
        set(InsertScreenAdSdk.getInstance(activity), "mAdLoader", null)
        InsertScreenAdSdk.getInstance(activity).loadAd(activity, "p", insertScreen("insert"))
        set(activity.mRewardAdSdk, "mLoader", null)
        activity.AndroidInterface().showRewardAdCommon("u", "o")
        assertEquals("close_ad('')", activity.lastJs())
        // The first four events come from the missing init, and the last two from the missing
        // loaders.
        assertEquals(listOf("splash:close", "banner:close", "native:close", "insert:error -1 初始化失败",
            "banner:close", "insert:error null "), events)
    }

    @Test
    fun insertScreenLoadsOneAtATimeAndShowsOnlyAfterALoad() {
        val activity = launchMain()
        val sdk = InsertScreenAdSdk.getInstance(activity)
        // Showing before any load gives an error. The second load arrives while the first is
        // pending and is dropped, so "b" never loads; once the ad has shown, a new load is
        // accepted.
        sdk.showAd(activity, insertScreen("early"))
        sdk.loadAd(activity, "p", insertScreen("a"))
        sdk.loadAd(activity, "p", insertScreen("b"))
        idleMain()
        sdk.showAd(activity, insertScreen("show"))
        idleMain(2)
        sdk.loadAd(activity, "p", insertScreen("c"))
        idleMain()
        assertEquals(listOf("early:error null ", "a:loaded", "show:reward", "show:close", "c:loaded"), events)
    }

    @Test
    fun showadIgnoresASecondCallUntilTheFirstEnds() {
        val activity = launchMain()
        val loads = mutableListOf<RewardVideoListener>()
        set(activity.mRewardAdSdk, "mLoader", object : ThirdRewardLoader() {
            // This loader records each listener without ever answering, so the first showad stays
            // in flight.
            override fun preLoad(context: Activity?, posId: String, userId: String?, options: String?) = Unit
            override fun loadAd(activity: Activity, posId: String, userId: String?, options: String?,
                                listener: RewardVideoListener) { loads += listener }
            override fun onDestroy() = Unit
        })
        val bridge = activity.AndroidInterface()
        bridge.showad("u", "o")
        bridge.showad("u", "o")
        assertEquals(1, loads.size)
        // An error ends the pending call, reaches the page through close_ad, and lets the next
        // showad load again.
        loads[0].onError(3, "no fill")
        assertEquals("close_ad('no fill')", activity.lastJs())
        bridge.showad("u", "o")
        assertEquals(2, loads.size)
    }

    @Test
    fun onlyAValidRewardReachesTheListenerWithItsTransId() {
        val activity = launchMain()
        val loader = GroMoreRewardLoader()
        val rewards = mutableListOf<String>()
        loader.loadAd(activity, "p", "u", "o", object : RewardVideoListener() {
            override fun onRewardArrived(json: String) { rewards += json }
        })
        idleMain(2)
        // The reward from the normal flow carries a trans id 36 characters long.
        assertEquals(36, Gson().fromJson(rewards.single(), RewardEcpmInfo::class.java).transId!!.length)
        // An arrival marked invalid, with error code 5, adds nothing to rewards.
        loader.mRewardAd!!.listener.onRewardArrived(false, 0, Bundle().apply {
            putInt(TTRewardVideoAd.REWARD_EXTRA_KEY_ERROR_CODE, 5)
            putString(TTRewardVideoAd.REWARD_EXTRA_KEY_ERROR_MSG, "verify failed")
        })
        assertEquals(1, rewards.size)
        set(loader.mRewardAd!!.mediationManager, "ecpmInfo", null)
        loader.mRewardAd!!.listener.onRewardArrived(true, 0, Bundle().apply { putString("transId", "t2") })
        assertEquals("t2", Gson().fromJson(rewards[1], RewardEcpmInfo::class.java).transId)
    }

    @Test
    fun funLinkFailsAnEmptySlotAndPricesOnlyUnderClientBidding() {
        val context = RuntimeEnvironment.getApplication()
        val slot = AdSlot.Builder().build()
        // An empty or null slot id fails at once with -1 and its message, without loading.
        val empty = FunLinkInterstitialAdLoader().apply { load(context, slot, MediationCustomServiceConfig("")) }
        val emptyNative = FunLinkNativeAdLoader().apply { load(context, slot, MediationCustomServiceConfig(null)) }
        // The stand-in's FunLink ad has no price (ecpm -1): under client bidding it bids 0.
        val bidding = FunLinkInterstitialAdLoader().apply { biddingType = 1 }
        // biddingType 1 makes the loader report a price with its success, here 0.0, while the
        // plain loader reports success alone.
        bidding.load(context, slot, MediationCustomServiceConfig("fl-1"))
        val plain = FunLinkInterstitialAdLoader()
        plain.load(context, slot, MediationCustomServiceConfig("fl-1"))
        idleMain()
        assertEquals(listOf("loadFail:-1:代码位ID不合法"), empty.calls)
        assertEquals(listOf("loadFail:-1:代码位ID不合法"), emptyNative.calls)
        assertEquals(listOf("loadSuccess:0.0"), bidding.calls)
        assertEquals(listOf("loadSuccess"), plain.calls)
    }
}
