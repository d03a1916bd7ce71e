// Stand-in for the MetaSec SDK's DeviceInfo (ms.bz.bd.core): plain device facts for the providers.
package ms.bz.bd.core;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;
import java.util.TimeZone;

public final class DeviceInfo {
    /** Brand, model, Android version and package. */
    public static String getBasicInfo(Context context) {
        return Build.BRAND + "," + Build.MODEL + "," + Build.VERSION.SDK_INT + "," + context.getPackageName();
    }

    /** Locale and time zone. */
    public static String getExtraInfo(Context context) {
        return Locale.getDefault() + "," + TimeZone.getDefault().getID();
    }

    /** Whether USB debugging is on. */
    public static String getStatusInfo(Context context) {
        return "adb=" + Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
    }
}
