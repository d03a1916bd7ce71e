/*
 * Launches the app the way the launcher would and renders the result. Native graphics mode makes
 * Canvas produce real pixels. The activity class named in the launch intent's component is loaded
 * by reflection and driven through setup. Draining the main looper then runs any work the activity
 * posted, such as showing dialogs.
 */
package com.quabelio.qckj

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The host's part of starting the app (README: the start command): the launcher activity from the
 * manifest, the main looper run until idle, a picture of the screen with its dialogs in
 * target/screen.png, and the activity's name printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup takes the activity through create, start and resume and makes it visible, so its
        // decor view has a measured size.
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        // Dialogs have their own windows, so decor.draw leaves them out, and each showing one is
        // drawn on top, centred. A 1080 by 1920 screen and a 900 by 600 dialog give a shift of 90
        // and 660.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach {
            val view = it.window!!.decorView
            canvas.save()
            canvas.translate((decor.width - view.width) / 2f, (decor.height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Started ${activity.javaClass.name}; its screen is in target/screen.png")
    }
}
