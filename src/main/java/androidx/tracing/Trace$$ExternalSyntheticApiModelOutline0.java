package androidx.tracing;

import android.app.NotificationChannel;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import androidx.drawerlayout.widget.DrawerLayout;

import com.blankj.utilcode.util.UtilsTransActivity;

import java.util.Map;

/**
 * Each method wraps one framework call missing from older Android releases, so callers must check
 * Build.VERSION.SDK_INT first; on an older device the call fails at runtime.
 */
public final /* synthetic */ class Trace$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ NotificationChannel m(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }

    public static /* synthetic */ WindowInsets m(DrawerLayout drawerLayout) {
        return drawerLayout.getRootWindowInsets();
    }

    public static /* synthetic */ AccessibilityNodeInfo.TouchDelegateInfo m(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    public static /* synthetic */ void m() {
    }

    public static /* synthetic */ void m(EditorInfo editorInfo, String[] strArr) {
        // The field stores this array reference, so later edits to strArr show through.
        editorInfo.contentMimeTypes = strArr;
    }

    public static /* synthetic */ void m(UtilsTransActivity utilsTransActivity, String[] strArr, int i) {
        utilsTransActivity.requestPermissions(strArr, i);
    }

    public static /* synthetic */ boolean m(UtilsTransActivity utilsTransActivity, String str) {
        return utilsTransActivity.shouldShowRequestPermissionRationale(str);
    }
}
