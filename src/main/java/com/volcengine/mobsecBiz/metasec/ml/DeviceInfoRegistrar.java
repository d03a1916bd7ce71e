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
    public static void registerProviders() {
        ProviderRegistry.register(268435457, new ProviderRegistry.Provider() {
            @Override
            public Object provide(int id, long value, String text, Object data) throws Throwable {
                Context context = ContextHolder.getInstance().getContext();
                try {
                    Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
                    Point point = new Point();
                    defaultDisplay.getRealSize(point);
                    ScreenSize.width = point.x;
                    ScreenSize.height = point.y;
                } catch (Throwable ignored) {
                }
                return ScreenSize.width + "" + ScreenSize.height;
            }
        });
        ProviderRegistry.register(268435458, new ProviderRegistry.Provider() {
            @Override
            public Object provide(int id, long value, String text, Object data) throws Throwable {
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
                String result = "";
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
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
        ProviderRegistry.register(268435461, new ProviderRegistry.Provider() {
            @Override
            public Object provide(int id, long value, String text, Object data) throws Throwable {
                String result;
                Context context = ContextHolder.getInstance().getContext();
                result = null;
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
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
                String trailingDefault = "";
                String middleDefault = "null";
                Context context = ContextHolder.getInstance().getContext();
                String leading = null;
                String middle = null;
                String trailing = null;
                // Reads three values of the current connection info by reflection; whatever was read before a failure is kept
                try {
                    WifiInfo connectionInfo = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo();
                    Class<?> infoClass = connectionInfo.getClass();
                    Method declaredMethod = infoClass.getDeclaredMethod(new String(StringDecoder.decode("")));
                    declaredMethod.setAccessible(true);
                    leading = (String) declaredMethod.invoke(connectionInfo);
                    Method declaredMethod2 = infoClass.getDeclaredMethod(new String(StringDecoder.decode("")));
                    declaredMethod2.setAccessible(true);
                    middle = (String) declaredMethod2.invoke(connectionInfo);
                    Method declaredMethod3 = infoClass.getDeclaredMethod(new String(StringDecoder.decode("")));
                    declaredMethod3.setAccessible(true);
                    trailing = Integer.toString(((Integer) declaredMethod3.invoke(connectionInfo)).intValue());
                } catch (Throwable ignored) {
                }
                String normalizedMiddle = TextNormalizer.normalize(middle);
                String normalizedLeading = TextNormalizer.normalize(leading);
                String normalizedTrailing = TextNormalizer.normalize(trailing);
                StringBuilder sb = new StringBuilder();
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
            ScreenshotObserver observer = null;

            @Override
            public Object provide(int id, long value, String text, Object data) throws Throwable {
                Context context = ContextHolder.getInstance().getContext();
                if (this.observer == null) {
                    synchronized (this) {
                        if (this.observer == null) {
                            ScreenshotObserver screenshotObserver = new ScreenshotObserver(context);
                            this.observer = screenshotObserver;
                            screenshotObserver.start();
                        }
                    }
                }
                return null;
            }
        });
        ProviderRegistry.register(268435467, new ProviderRegistry.Provider() {
            @Override
            public Object provide(int id, long value, String text, Object data) throws Throwable {
                InfoCollector.getInstance(ContextHolder.getInstance().getContext());
                return null;
            }
        });
        ProviderRegistry.register(268435468, new ProviderRegistry.Provider() {
            @Override
            public Object provide(int id, long value, String text, Object data) throws Throwable {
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
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService((String) NativeDispatcher.call(16777217, 0, 0L, "", new byte[0]));
                    networkType = 0;
                    if (connectivityManager != null) {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(1);
                            NetworkInfo.State state;
                            if (networkInfo != null && (state = networkInfo.getState()) != null
                                    && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                                networkType = 1;
                            } else {
                                NetworkInfo networkInfo2 = connectivityManager.getNetworkInfo(0);
                                if (networkInfo2 != null) {
                                    NetworkInfo.State state2 = networkInfo2.getState();
                                    String subtypeName = networkInfo2.getSubtypeName();
                                    if (state2 != null && (state2 == NetworkInfo.State.CONNECTED || state2 == NetworkInfo.State.CONNECTING)) {
                                        int subtype = activeNetworkInfo.getSubtype();
                                        if (subtype != 20) {
                                            switch (subtype) {
                                                case 1:
                                                case 2:
                                                case 4:
                                                case 7:
                                                case 11:
                                                    networkType = 2;
                                                    break;
                                                case 3:
                                                case 5:
                                                case 6:
                                                case 8:
                                                case 9:
                                                case 10:
                                                case 12:
                                                case 14:
                                                case 15:
                                                    networkType = 3;
                                                    break;
                                                case 13:
                                                    networkType = 4;
                                                    break;
                                                default:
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
                                        networkType = -1;
                                    }
                                } else {
                                    networkType = -1;
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                    networkType = -2;
                }
                return networkType;
            }
        });
    }
}
