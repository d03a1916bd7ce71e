/*
 * Gathers device and environment facts: build and app identity, screen size, identifiers, and
 * checks for root, emulator CPU, VPN, missing SIM, developer settings and gallery size. Most
 * checks catch their own exceptions and return false or 0 instead of throwing. packageName reads
 * App.context when the object initialises, so App.context must be set before first use.
 */
package com.common.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.net.ConnectivityManager
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import android.telephony.TelephonyManager
import com.blankj.utilcode.util.ScreenUtils
import com.common.App
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import java.util.UUID
import kotlin.jvm.JvmStatic

@SuppressLint("HardwareIds", "MissingPermission")
object SysUtils {

    /**
     * Captured once at object init and never refreshed.
     */
    private val SYSTEM_MODEL = Build.MODEL
    private val DEVICE_BRAND = Build.BRAND
    private val DEVICE_MODEL = Build.MODEL


    @JvmStatic
    val packageName: String = App.context.packageName

    @JvmStatic
    val appName: String = "晓峰消除乐"

    val appVersion: String = "1.3.0"
    val appVersionCode: Int = 1300
    fun getSystemModel() = SYSTEM_MODEL

    fun getDeviceBrand() = DEVICE_BRAND

    fun getDeviceModel() = DEVICE_MODEL

    /**
     * Computed on every access, not cached.
     */
    val screenWidth: Int get() = ScreenUtils.getScreenWidth()
    val screenHeight: Int get() = ScreenUtils.getScreenHeight()

    fun getAndroidId(context: Context): String {
        // Throws NullPointerException if the resolver returns null for ANDROID_ID.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)!!
    }

    fun getUUID(): String {
        var serial = "serial"
        // "35" followed by thirteen single digits, each a Build field's length mod 10; a BOARD of
        // length 12 contributes 2.
        val devIdShort = "35" + Build.BOARD.length % 10 + Build.BRAND.length % 10 +
                Build.CPU_ABI.length % 10 + Build.DEVICE.length % 10 +
                Build.DISPLAY.length % 10 + Build.HOST.length % 10 + Build.ID.length % 10 +
                Build.MANUFACTURER.length % 10 + Build.MODEL.length % 10 +
                Build.PRODUCT.length % 10 + Build.TAGS.length % 10 + Build.TYPE.length % 10 +
                Build.USER.length % 10 //13 位
        // Build.SERIAL is used when readable. Only if reading it throws does this fall back to
        // "serial" plus a timestamp saved once under "time", so later calls give the same value.
        serial = try {
            Build.SERIAL
        } catch (exception: Exception) {
            if (SPUtils.getLongDefault("time") > 0) {
                serial + SPUtils.getLongDefault("time")
            } else {
                val time: Long = System.currentTimeMillis()
                SPUtils.putLong("time", time)
                serial + time
            }
        }

        // Each half is a 32-bit String.hashCode widened to Long, so equal inputs always yield the
        // same UUID.
        val uuid = UUID(devIdShort.hashCode().toLong(), serial.hashCode().toLong())
        return uuid.toString()
    }

    //获取无障碍服务权限
    fun isAccessibilityEnabled(): Boolean {
        return AccessibilityUtils.isAccessibilitySettingsOn(App.context)
    }

    fun isUSBDebugSetting(activity: Activity): Boolean {
        // enabled = 1, disabled = 0
        return Settings.Secure.getInt(
            activity.contentResolver,
            Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0 ||
                Settings.Secure.getInt(activity.contentResolver, Settings.Global.ADB_ENABLED, 0) != 0
    }

    fun isRoot(): Boolean {
        try {
            val paths = arrayOf(
                "/system/bin/",
                "/system/xbin/",
                "/system/sbin/",
                "/sbin/",
                "/vendor/bin/",
                "/su/bin/"
            )
            // Checks every directory for an executable su or busybox, then Superuser.apk, then
            // test-keys in Build.TAGS; the first hit returns true.
            for (path in paths) {
                val file = File(path + "su")
                if (file.exists() && file.canExecute()) {
                    return true
                }
                val busyboxFile = File(path + "busybox")
                if (busyboxFile.exists() && busyboxFile.canExecute()) {
                    return true
                }
            }
            if (File("/system/app/Superuser.apk").exists()) {
                return true
            }
            val buildTags = Build.TAGS
            if (buildTags != null && buildTags.contains("test-keys")) {
                return true
            }
        } catch (e: Exception) {
        }
        return false
    }


    fun isSimulator(): Boolean {
        // 读取CPU信息文件
        val check = try {
            // Reads /proc/cpuinfo through a cat process, lowercased with the default locale.
            val command = arrayOf("/system/bin/cat", "/proc/cpuinfo")
            val builder = ProcessBuilder(*command)
            val process = builder.start()
            val info = StringBuffer()
            val reader = BufferedReader(InputStreamReader(process.inputStream, "utf-8"))
            var line: String? = null
            while (reader.readLine().also { line = it } != null) {
                info.append(line)
            }
            reader.close()
            info.toString().lowercase(Locale.getDefault())
        } catch (e: IOException) {
            ""
        }
        // An IOException yields an empty string, which matches neither word and gives false; a
        // cpuinfo containing "GenuineIntel" lowercases to include "intel" and gives true.
        return check.contains("intel") || check.contains("amd")
    }

    //检测vpn
    fun isVPN(): Boolean {
        return try {
            val connectivityManager =
                App.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            // With no active network, activeNetworkInfo is null, and the throw here is caught as
            // false.
            networkInfo!!.type == ConnectivityManager.TYPE_VPN
        } catch (e: Exception) {
            false
        }
    }

    //无sim卡
    fun noSIM(): Boolean {
        return try {
            val telephonyManager = App.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Only an absent SIM counts; locked or unknown states return false.
            telephonyManager.simState == TelephonyManager.SIM_STATE_ABSENT
        } catch (e: Exception) {
            false
        }
    }

    //查看图库照片数量
    fun getGalleryCount(): Int {
        try {
            val projection = arrayOf(MediaStore.Images.ImageColumns._ID)
            // Queries only image IDs from external storage; a null cursor or any throwable yields
            // 0.
            val cursor: Cursor? = App.context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null)
            val count = cursor?.count ?: 0
            cursor?.close()
            return count
        } catch (e: Throwable) {
        }
        return 0
    }
}
