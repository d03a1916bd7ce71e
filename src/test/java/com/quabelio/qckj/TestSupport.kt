/*
 * Holds the helpers shared by the Robolectric tests. They advance the main looper's clock, launch
 * through the splash into MainActivity, search a view tree depth-first, and reach the page WebView
 * and its last evaluated script.
 */
package com.quabelio.qckj

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.common.utils.LocalCommonInfo
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

fun idleMain(seconds: Long = 0) {
    // idleFor runs every task due within the given span on the paused main looper; with 0 it runs
    // only what is already due.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
}

/**
 * Starts the app as a user who has agreed: SplashActivity sets up the ad and security SDKs and
 * its splash ad closes into MainActivity, which is then created from the intent it was sent.
 */
fun launchMain(): MainActivity {
    LocalCommonInfo.isAgreement = true
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    // The ten-second advance lets the splash ad close and send its intent. check fails at once,
    // printing the intent, if the splash went anywhere but MainActivity.
    idleMain(10)
    val intent = shadowOf(splash).nextStartedActivity
    check(intent.component?.className == MainActivity::class.java.name) { "splash went to $intent" }
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
}

fun View.find(type: Class<out View>): View? = when {
    // This is a pre-order search: the view itself wins over its children, the first match in child
    // order is returned, and null comes back when nothing matches.
    type.isInstance(this) -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
    else -> null
}

val MainActivity.webView get() = mBinding.rlWeb.find(WebView::class.java) as WebView

/** The last script that the app evaluated in its page. */
fun MainActivity.lastJs(): String? {
    // Idles first, so that scripts posted to the looper have been evaluated before the last one is
    // read.
    idleMain()
    return shadowOf(webView).lastEvaluatedJavascript
}
