/*
 * Static helpers that each forward to one Android platform constructor or method, told apart only
 * by overload on parameter types; they keep no state, so callers may use them in any order.
 */
package androidx.tracing;

import android.app.NotificationChannel;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import androidx.drawerlayout.widget.DrawerLayout;

import com.blankj.utilcode.util.UtilsTransActivity;

import java.util.Map;

public final /* synthetic */ class Trace$$ExternalSyntheticApiModelOutline0 {
    /**
     * Builds a notification channel, passing the importance value to the platform constructor
     * without checking it here.
     */
    public static /* synthetic */ NotificationChannel m(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static /* synthetic */ WindowInsets m(DrawerLayout drawerLayout) {
        return drawerLayout.getRootWindowInsets();
    }

    /**
     * Wraps a map from touch regions to target nodes into touch delegate information for an
     * accessibility node.
     */
    public static /* synthetic */ AccessibilityNodeInfo.TouchDelegateInfo m(Map targetMap) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(targetMap);
    }

    public static /* synthetic */ void m() {
    }

    public static /* synthetic */ void m(EditorInfo editorInfo, String[] mimeTypes) {
        // The field stores this array reference, so later edits to mimeTypes show through.
        editorInfo.contentMimeTypes = mimeTypes;
    }

    public static /* synthetic */ void m(UtilsTransActivity utilsTransActivity, String[] permissions, int requestCode) {
        // Requests the permissions; the outcome comes later through the activity's permission
        // result callback, matched by this requestCode.
        utilsTransActivity.requestPermissions(permissions, requestCode);
    }

    public static /* synthetic */ boolean m(UtilsTransActivity utilsTransActivity, String permission) {
        // Reports whether the platform suggests showing the user a reason before asking for this
        // permission again.
        return utilsTransActivity.shouldShowRequestPermissionRationale(permission);
    }
}
