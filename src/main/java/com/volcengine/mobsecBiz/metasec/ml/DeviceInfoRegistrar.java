/*
 * Registers fourteen providers with ProviderRegistry under the consecutive ids 268435457 to
 * 268435470. Each is an anonymous ProviderRegistry.Provider whose provide method ignores all four
 * of its arguments and takes the context from ContextHolder at the moment it is called. The
 * results are strings built from display, telephony and Wi-Fi state, objects from DeviceInfo,
 * RuntimeInfo and InfoCollector, an integer network class, or null. Catch blocks around the
 * system-service and reflective reads turn failures into defaults instead of exceptions. The
 * provider under 268435466 creates and starts one ScreenshotObserver, which later triggers id
 * 268435458 when it sees a new screenshot.
 */
package com.volcengine.mobsecBiz.metasec.ml;

import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

import ms.bz.bd.core.ContextHolder;
import ms.bz.bd.core.DeviceInfo;
import ms.bz.bd.core.InfoCollector;
import ms.bz.bd.core.NativeDispatcher;
import ms.bz.bd.core.ProviderRegistry;
import ms.bz.bd.core.RuntimeInfo;
import ms.bz.bd.core.ScreenSize;
import ms.bz.bd.core.StringDecoder;
import ms.bz.bd.core.TextNormalizer;

/**
 * Registers the information providers with the provider registry, each under its id.
 */
public final class DeviceInfoRegistrar {
    /**
     * Only registers the providers and runs none of them, so every provider reads the context and
     * device state when the registry calls it, not at registration time.
     */
    public static void registerProviders() {
        ProviderRegistry.register(268435457, new ProviderRegistry.Provider() {
            @Override
            public Object provide(int id, long value, String text, Object data) throws Throwable {
                // ContextHolder must already hold a context when the registry calls this provider,
                // because the window service is looked up from it.
                Context context = ContextHolder.getInstance().getContext();
                try {
                    Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                    Point point = new Point();
                    // getRealSize reports the full display size, including areas taken by system
                    // decorations.
                    defaultDisplay.getRealSize(point);
                    // The size is cached in the static ScreenSize fields, so if the lookup throws,
                    // the last stored values are returned instead.
                    ScreenSize.width = point.x;
                    ScreenSize.height = point.y;
                } catch (Throwable ignored) {
                }
                // Width and height are joined with no separator, so 1080 and 2400 give "10802400".
                return ScreenSize.width + "" + ScreenSize.height;
            }
        });
        ProviderRegistry.register(268435458, new ProviderRegistry.Provider() {
            @Override
            public Object provide(int id, long value, String text, Object data) throws Throwable {
                // ScreenshotObserver triggers this id when it reports a screenshot, but the
                // provider itself only returns an empty string.
                return "";
            }
        });
        ProviderRegistry.register(268435459, new ProviderRegistry.Provider() {
            @Override
            public Object provide(int id, long value, String text, Object data) throws Throwable {
                return "";
            }
        });
        ProviderRegistry.register(268435460, new ProviderRegistry.Provider() {
            @Override
            public Object provide(int id, long value, String text, Object data) throws Throwable {
                Context context = ContextHolder.getInstance().getContext();
                // Starting from an empty string means any failure still hands TextNormalizer a
                // non-null value.
                String result = "";
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null) {
                        // getDeclaredMethod searches only the runtime class itself and not its
                        // superclasses, and setAccessible lets the call reach a method that is not
                        // public.
                        Method declaredMethod = telephonyManager.getClass().getDeclaredMethod(new String(StringDecoder.decode("")));
                        declaredMethod.setAccessible(true);
                        result = (String) declaredMethod.invoke(telephonyManager);
                    } else {
                        // Throwing here lands in the catch below, so a missing manager gives the
                        // same result as any other failure.
                        throw new NullPointerException("null TM");
                    }
                } catch (Throwable ignored) {
                }
                return TextNormalizer.normalize(result);
            }
        });
        ProviderRegistry.register(268435461, new ProviderRegistry.Provider() {
            @Override
            public Object provide(int id, long value, String text, Object data) throws Throwable {
                Context context = ContextHolder.getInstance().getContext();
                // Unlike the provider above, this one starts from null, so on failure
                // TextNormalizer.normalize receives null rather than an empty string.
                String result = null;
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null) {
                        Method declaredMethod = telephonyManager.getClass().getDeclaredMethod(new String(StringDecoder.decode("")));
                        declaredMethod.setAccessible(true);
                        result = (String) declaredMethod.invoke(telephonyManager);
                    } else {
                        throw new NullPointerException("null TM");
                    }
                } catch (Throwable ignored) {
                }
                return TextNormalizer.normalize(result);
            }
        });
        ProviderRegistry.register(268435462, new ProviderRegistry.Provider() {
            @Override
            public Object provide(int id, long value, String text, Object data) throws Throwable {
                return RuntimeInfo.collect();
            }
        });
        ProviderRegistry.register(268435463, new ProviderRegistry.Provider() {
            @Override
            public Object provide(int id, long value, String text, Object data) throws Throwable {
                return DeviceInfo.getBasicInfo(ContextHolder.getInstance().getContext());
            }
        });
        ProviderRegistry.register(268435464, new ProviderRegistry.Provider() {
            @Override
            public Object provide(int id, long value, String text, Object data) throws Throwable {
                // The missing-value defaults differ: the trailing part falls back to empty, while
                // the leading and middle parts fall back to the text "null".
                String trailingDefault = "";
                String middleDefault = "null";
                Context context = ContextHolder.getInstance().getContext();
                String leading = null;
                String middle = null;
                String trailing = null;
                // Reads three values of the current connection info by reflection; whatever was read before a failure is kept
                try {
                    // If getConnectionInfo returns null, the getClass call below throws and all
                    // three parts stay null.
                    WifiInfo connectionInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                    Class<?> infoClass = connectionInfo.getClass();
                    Method leadingMethod = infoClass.getDeclaredMethod(new String(StringDecoder.decode("")));
                    leadingMethod.setAccessible(true);
                    leading = (String) leadingMethod.invoke(connectionInfo);
                    Method middleMethod = infoClass.getDeclaredMethod(new String(StringDecoder.decode("")));
                    middleMethod.setAccessible(true);
                    middle = (String) middleMethod.invoke(connectionInfo);
                    Method trailingMethod = infoClass.getDeclaredMethod(new String(StringDecoder.decode("")));
                    trailingMethod.setAccessible(true);
                    // The reflective result is unboxed from Integer, so a null return throws here.
                    // Leading and middle keep the values already read.
                    trailing = Integer.toString((Integer) trailingMethod.invoke(connectionInfo));
                } catch (Throwable ignored) {
                }
                String normalizedMiddle = TextNormalizer.normalize(middle);
                String normalizedLeading = TextNormalizer.normalize(leading);
                String normalizedTrailing = TextNormalizer.normalize(trailing);
                StringBuilder sb = new StringBuilder();
                // Each part is trimmed and appended in order. For example, leading "ab", a failed
                // middle read and a failed trailing read give "ab", then "null", then "", so the
                // result is "abnull".
                sb.append((normalizedLeading == null || normalizedLeading.length() <= 0) ? "null" : normalizedLeading.trim());
                sb.append("");
                sb.append((normalizedMiddle == null || normalizedMiddle.length() <= 0) ? middleDefault : normalizedMiddle.trim());
                sb.append("");
                if (normalizedTrailing != null && normalizedTrailing.length() > 0) {
                    trailingDefault = normalizedTrailing.trim();
                }
                sb.append(trailingDefault);
                sb.append("");
                return sb.toString().trim();
            }
        });
        ProviderRegistry.register(268435465, new ProviderRegistry.Provider() {
            @Override
            public Object provide(int id, long value, String text, Object data) throws Throwable {
                return DeviceInfo.getExtraInfo(ContextHolder.getInstance().getContext());
            }
        });
        ProviderRegistry.register(268435466, new ProviderRegistry.Provider() {
            // Belongs to this one provider instance and is shared by all of its calls, so at most
            // one observer exists per registration.
            ScreenshotObserver observer = null;

            @Override
            public Object provide(int id, long value, String text, Object data) throws Throwable {
                Context context = ContextHolder.getInstance().getContext();
                // Double-checked creation: the outer check avoids taking the lock once the
                // observer exists, and the inner check stops two concurrent first calls from each
                // creating and starting an observer.
                if (this.observer == null) {
                    synchronized (this) {
                        if (this.observer == null) {
                            this.observer = new ScreenshotObserver(context);
                            this.observer.start();
                        }
                    }
                }
                // Always returns null; the only effect is starting the observer on the first call.
                return null;
            }
        });
        ProviderRegistry.register(268435467, new ProviderRegistry.Provider() {
            @Override
            public Object provide(int id, long value, String text, Object data) throws Throwable {
                // The instance is requested only for the side effect of obtaining it, and the
                // provider returns null.
                InfoCollector.getInstance(ContextHolder.getInstance().getContext());
                return null;
            }
        });
        ProviderRegistry.register(268435468, new ProviderRegistry.Provider() {
            @Override
            public Object provide(int id, long value, String text, Object data) throws Throwable {
                // Uses the same getInstance lookup as the provider above, but returns the result
                // of collect.
                return InfoCollector.getInstance(ContextHolder.getInstance().getContext()).collect();
            }
        });
        ProviderRegistry.register(268435469, new ProviderRegistry.Provider() {
            @Override
            public Object provide(int id, long value, String text, Object data) throws Throwable {
                return DeviceInfo.getStatusInfo(ContextHolder.getInstance().getContext());
            }
        });
        ProviderRegistry.register(268435470, new ProviderRegistry.Provider() {
            // Result: 1 Wi-Fi, 2/3/4/5 mobile by subtype, 6 other mobile, 0 no usable network,
            // -1 mobile not connected, -2 error
            @Override
            public Object provide(int id, long value, String text, Object data) throws Throwable {
                Context context = ContextHolder.getInstance().getContext();
                int networkType;
                try {
                    // The service name comes from NativeDispatcher. A lookup that fails or returns
                    // another type throws before networkType is set, so the catch reports -2.
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService((String) NativeDispatcher.call(16777217, 0, 0L, "", new byte[0]));
                    // 0 stays the answer when there is no manager, no active network, or an active
                    // network that is not available.
                    networkType = 0;
                    if (connectivityManager != null) {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                            // Wi-Fi is checked first, so a device with both Wi-Fi and mobile
                            // connected reports 1. CONNECTING counts the same as CONNECTED.
                            NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                            NetworkInfo.State wifiState;
                            if (wifiNetwork != null && (wifiState = wifiNetwork.getState()) != null
                                    && (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING)) {
                                networkType = 1;
                            } else {
                                NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                                if (mobileNetwork != null) {
                                    NetworkInfo.State mobileState = mobileNetwork.getState();
                                    // Read before the connection check. A null name is only
                                    // dereferenced in the default branch, where it throws and ends
                                    // in -2.
                                    String subtypeName = mobileNetwork.getSubtypeName();
                                    if (mobileState != null && (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING)) {
                                        // The subtype comes from the active network, not from the
                                        // mobile NetworkInfo checked just above.
                                        int subtype = activeNetworkInfo.getSubtype();
                                        // NR is tested before the switch and gives 5; the switch
                                        // covers every other subtype.
                                        if (subtype != TelephonyManager.NETWORK_TYPE_NR) {
                                            switch (subtype) {
                                                case TelephonyManager.NETWORK_TYPE_GPRS:
                                                case TelephonyManager.NETWORK_TYPE_EDGE:
                                                case TelephonyManager.NETWORK_TYPE_CDMA:
                                                case TelephonyManager.NETWORK_TYPE_1xRTT:
                                                case TelephonyManager.NETWORK_TYPE_IDEN:
                                                    networkType = 2;
                                                    break;
                                                case TelephonyManager.NETWORK_TYPE_UMTS:
                                                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                                case TelephonyManager.NETWORK_TYPE_HSDPA:
                                                case TelephonyManager.NETWORK_TYPE_HSUPA:
                                                case TelephonyManager.NETWORK_TYPE_HSPA:
                                                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                                case TelephonyManager.NETWORK_TYPE_EHRPD:
                                                case TelephonyManager.NETWORK_TYPE_HSPAP:
                                                    networkType = 3;
                                                    break;
                                                case TelephonyManager.NETWORK_TYPE_LTE:
                                                    networkType = 4;
                                                    break;
                                                default:
                                                    // A subtype not listed above gives 3 if its name
                                                    // matches any of three names from NativeDispatcher,
                                                    // ignoring case, and 6 otherwise.
                                                    if (!subtypeName.equalsIgnoreCase((String) NativeDispatcher.call(16777217, 0, 0L, "", new byte[0]))
                                                            && !subtypeName.equalsIgnoreCase((String) NativeDispatcher.call(16777217, 0, 0L, "", new byte[0]))
                                                            && !subtypeName.equalsIgnoreCase((String) NativeDispatcher.call(16777217, 0, 0L, "", new byte[0]))) {
                                                        networkType = 6;
                                                        break;
                                                    }
                                                    networkType = 3;
                                                    break;
                                            }
                                        } else {
                                            networkType = 5;
                                        }
                                    } else {
                                        // Gives -1 even though an active, available network
                                        // exists, because neither Wi-Fi nor mobile is connected or
                                        // connecting.
                                        networkType = -1;
                                    }
                                } else {
                                    networkType = -1;
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                    // Only Exception subclasses are caught here, so an Error still propagates to
                    // the caller.
                    networkType = -2;
                }
                return networkType;
            }
        });
    }
}
