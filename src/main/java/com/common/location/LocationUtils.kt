/*
 * Gets one location for a page and reports success or failure through that page's callback,
 * leaving the coordinates, address or error code in LocalCommonInfo. Control goes from
 * requestLocation to the permission grant and then to startAMap. From there it either falls back
 * to startSystem at once or waits for onAMapLocation or the ten-second timer, whichever claims the
 * page key first. The callback map, the waiting set and the single AMap client are shared by every
 * page. onSuccess and onError remove a callback before calling it, so each callback runs at most
 * once.
 */
package com.common.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.common.utils.LocalCommonInfo
import com.common.utils.LogUtil
import com.common.utils.PermissionUtils
import java.util.concurrent.ConcurrentHashMap

/**
 * 定位: 先用高德定位(需 initGdMap 给 key 并同意隐私), 拿不到位置时用系统 LocationManager + Geocoder.
 * 结果写入 LocalCommonInfo, 失败带错误码(高德的 AMapLocation.ERROR_CODE_*).
 * 回调以 activity.toString() 为 key, 页面销毁时 removeCallback.
 */
object LocationUtils {
    /**
     * Keyed by activity.toString(); a second request from the same page replaces its earlier
     * callback.
     */
    private val mCallbacks = ConcurrentHashMap<String, (Boolean) -> Unit>()
    private val mAMapWaiting = ConcurrentHashMap.newKeySet<String>()
    private var mAMapClient: AMapLocationClient? = null
    private const val AMAP_TIMEOUT = 10_000L

    fun requestLocation(activity: ComponentActivity, callback: (Boolean) -> Unit) {
        val key = activity.toString()
        mCallbacks[key] = callback
        // The shared client and its listener keep the application context, never the activity.
        val context = activity.applicationContext
        PermissionUtils.requestPermission(
            activity,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            null, null, null,
            { startAMap(context, key) },
            { onError(key, AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限") }
        )
    }

    fun removeCallback(key: String) {
        mCallbacks.remove(key)
    }

    private fun startAMap(context: Context, key: String) {
        // Created once and reused for later requests. If construction throws, the system fallback
        // runs with ERROR_CODE_FAILURE_INIT.
        val client = mAMapClient ?: try {
            AMapLocationClient(context).also {
                it.setLocationOption(AMapLocationClientOption().setOnceLocation(true).setNeedAddress(true))
                it.setLocationListener { location -> onAMapLocation(context, location) }
                mAMapClient = it
            }
        } catch (t: Throwable) {
            // 未设置 key 或未同意隐私时高德不可用
            LogUtil.e("AMapLocationClient>>${t.message}")
            startSystem(context, key, AMapLocation.ERROR_CODE_FAILURE_INIT, t.message)
            return
        }
        // Added before startLocation, so an answer that arrives at once still finds the key.
        mAMapWaiting.add(key)
        client.startLocation()
        // 高德没有按时回调时改用系统定位
        Handler(Looper.getMainLooper()).postDelayed({
            // remove returns true only while the key is still waiting. If onAMapLocation took the
            // key first, the timer does nothing.
            if (mAMapWaiting.remove(key)) {
                startSystem(context, key, AMapLocation.ERROR_CODE_FAILURE_CONNECTION, "高德定位超时")
            }
        }, AMAP_TIMEOUT)
    }

    /**
     * 一次定位结果给所有等待中的页面; client 一直复用(销毁后新的 client 收不到回调)
     */
    private fun onAMapLocation(context: Context, location: AMapLocation?) {
        // Filtering the snapshot through remove claims each key exactly once, even if a timer runs
        // at the same moment. One AMap answer settles every waiting page; for example, two waiting
        // pages both get the same fix or both fall back.
        mAMapWaiting.toList().filter { mAMapWaiting.remove(it) }.forEach { key ->
            if (location != null && location.errorCode == AMapLocation.LOCATION_SUCCESS) {
                onSuccess(key, location.longitude, location.latitude, location.address)
            } else {
                startSystem(context, key, location?.errorCode ?: AMapLocation.ERROR_CODE_UNKNOWN, location?.errorInfo)
            }
        }
    }

    /**
     * 系统最近一次位置; 没有时以高德的错误码失败
     */
    @SuppressLint("MissingPermission")
    private fun startSystem(context: Context, key: String, errorCode: Int, errorInfo: String?) {
        // Every path here starts in startAMap, and startAMap runs only from the permission-granted
        // callback.
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Takes the newest fix across enabled providers; for example, gps at time 1000 and network
        // at time 2000 picks the network fix.
        val location = lm.getProviders(true).mapNotNull { lm.getLastKnownLocation(it) }.maxByOrNull { it.time }
        if (location == null) {
            onError(key, errorCode, errorInfo)
            return
        }
        // A geocoder exception or an empty result leaves address null, but the call still counts
        // as success.
        val address = runCatching {
            Geocoder(context).getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()?.getAddressLine(0)
        }.getOrNull()
        onSuccess(key, location.longitude, location.latitude, address)
    }

    private fun onSuccess(key: String, longitude: Double, latitude: Double, address: String?) {
        LocalCommonInfo.setLocation(longitude, latitude, address)
        // The location is stored even if the page has already removed its callback.
        mCallbacks.remove(key)?.invoke(true)
    }

    private fun onError(key: String, code: Int, info: String?) {
        LogUtil.e("location error>>$code $info")
        LocalCommonInfo.setLocationError(code, info)
        mCallbacks.remove(key)?.invoke(false)
    }
}
