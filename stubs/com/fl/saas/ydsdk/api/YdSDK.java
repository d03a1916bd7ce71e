// Stand-in for the FunLink ad SDK (com.fl.saas): a native load answers on the main thread.
package com.fl.saas.ydsdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.fl.saas.api.AdParams;
import com.fl.saas.api.mixNative.NativeAd;
import com.fl.saas.api.mixNative.NativeLoadListener;

public final class YdSDK {
    public static void loadMixNative(Context context, AdParams params, NativeLoadListener listener) {
        // Always succeeds; the real SDK can report onAdFailed.
        new Handler(Looper.getMainLooper()).post(() -> listener.onNativeAdLoaded(new NativeAd(context)));
    }
}
