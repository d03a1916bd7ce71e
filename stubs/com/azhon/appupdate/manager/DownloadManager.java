// Stand-in for AppUpdate's DownloadManager (com.azhon.appupdate.manager): downloads the apk at the
// url into the app's cache under apkName on a background thread, reporting to the listener on the
// main thread. No notification is shown.
package com.azhon.appupdate.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.azhon.appupdate.config.Constant;
import com.azhon.appupdate.listener.OnDownloadListenerAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {
    private final String apkUrl;
    private final File apk;
    private final OnDownloadListenerAdapter listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private DownloadManager(Builder builder) {
        apkUrl = builder.apkUrl;
        apk = new File(builder.activity.getCacheDir(), builder.apkName);
        listener = builder.listener;
        Constant.APK_PATH = apk.getAbsolutePath();
        Constant.AUTHORITIES = builder.activity.getPackageName() + ".fileProvider";
    }

    public void download() {
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(apkUrl).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new java.io.IOException("HTTP " + connection.getResponseCode());
                }
                int max = connection.getContentLength();
                int progress = 0;
                int lastPercent = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        progress += n;
                        int percent = max > 0 ? (int) (progress * 100L / max) : -1;
                        if (percent != lastPercent && percent >= 0) {
                            lastPercent = percent;
                            post(max, progress);
                        }
                    }
                }
                if (max <= 0) post(progress, progress);
                main.post(() -> {
                    if (listener != null) listener.done(apk);
                });
            } catch (Exception e) {
                main.post(() -> {
                    if (listener != null) listener.error(e);
                });
            } finally {
                if (connection != null) connection.disconnect();
            }
        }).start();
    }

    private void post(int max, int progress) {
        main.post(() -> {
            if (listener != null) listener.downloading(max, progress);
        });
    }

    public static class Builder {
        private final Activity activity;
        private String apkUrl = "";
        private String apkName = "update.apk";
        private OnDownloadListenerAdapter listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder apkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
            return this;
        }

        public Builder apkName(String apkName) {
            this.apkName = apkName;
            return this;
        }

        public Builder onDownloadListener(OnDownloadListenerAdapter listener) {
            this.listener = listener;
            return this;
        }

        /** The notification's icon; no notification is shown here. */
        public Builder smallIcon(int smallIcon) {
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}
