/*
 * Asks for runtime permissions through the activity's result registry and reports the outcome to
 * plain callbacks on the main thread. requestPermission does the work, and requestExternal only
 * picks the storage permissions for the running SDK. LocationUtils calls requestPermission for
 * location. getGpsStatus is a separate check that needs App.context to be set.
 */
package com.common.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.common.App
import com.common.ext.showToast
import java.util.concurrent.atomic.AtomicInteger

object PermissionUtils {
    /**
     * Gives each registration its own key, such as permission_1 then permission_2, so overlapping
     * requests don't clash in the registry.
     */
    private val mRequestKey = AtomicInteger()

    /**
     * 相册(存储)权限
     */
    fun requestExternal(activity: ComponentActivity, granted: () -> Unit, denied: () -> Unit) {
        val permissions = if (Build.VERSION.SDK_INT >= 33) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        requestPermission(activity, permissions, null, null, null, granted, denied)
    }

    /**
     * 已全部授予时直接回调 granted, 不再申请; 有一项被拒即 denied.
     * title/content 在申请前提示, deniedTip 在被拒后提示. 回调都在主线程.
     */
    fun requestPermission(
        activity: ComponentActivity,
        permissions: Array<String>,
        title: String? = null,
        content: String? = null,
        deniedTip: String? = null,
        granted: (() -> Unit)? = null,
        denied: (() -> Unit)? = null
    ) {
        activity.runOnUiThread {
            if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
                granted?.invoke()
                return@runOnUiThread
            }
            // Joins title and content with a newline; for example, "A" and null gives "A". With
            // both null the string is empty, and showToast shows nothing.
            listOfNotNull(title, content).joinToString("\n").showToast()
            var launcher: ActivityResultLauncher<Array<String>>? = null
            // The register overload without a LifecycleOwner may be called after the activity has
            // started. It has to be unregistered by hand, which the callback does first.
            launcher = activity.activityResultRegistry.register(
                "permission_" + mRequestKey.incrementAndGet(),
                ActivityResultContracts.RequestMultiplePermissions()
            ) { result ->
                launcher?.unregister()
                // An empty result counts as denied, just like any single refusal.
                if (result.isNotEmpty() && result.values.all { it }) {
                    granted?.invoke()
                } else {
                    deniedTip.showToast()
                    denied?.invoke()
                }
            }
            // launcher is assigned before launch, so the callback's reference is set by the time
            // it runs.
            launcher.launch(permissions)
        }
    }

    /**
     * GPS 是否开启
     */
    fun getGpsStatus(): Boolean {
        val lm = App.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
}
