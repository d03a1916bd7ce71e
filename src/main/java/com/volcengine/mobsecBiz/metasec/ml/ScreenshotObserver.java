/*
 * Watches the internal and external MediaStore image collections on a dedicated HandlerThread, and
 * on each change checks whether the newest image of that collection looks like a fresh screenshot.
 * The constructor fixes the application context, the real screen size and the thread. start
 * registers two MediaChangeObservers whose onChange passes its own URI to checkNewScreenshot. That
 * method filters the newest row by size against the screen, by age and by keywords in its path,
 * then triggers registry id 268435458 for paths not among the last 20 reported. finalize
 * unregisters both observers and quits the thread under the same lock as start.
 */
package com.volcengine.mobsecBiz.metasec.ml;

import android.app.Application;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import ms.bz.bd.core.NativeDispatcher;
import ms.bz.bd.core.ProviderRegistry;
import ms.bz.bd.core.StringDecoder;

public class ScreenshotObserver {
    private static final String[] unusedKeywords = {(String) NativeDispatcher.call(16777217, 0, 0L, "", new byte[0]), (String) NativeDispatcher.call(16777217, 0, 0L, "", new byte[0])};
    /**
     * Columns requested by the query. checkNewScreenshot looks each one up by name, so their order
     * here does not matter.
     */
    private static final String[] projection = {(String) NativeDispatcher.call(16777217, 0, 0L, "", new byte[0]), (String) NativeDispatcher.call(16777217, 0, 0L, "", new byte[0]), (String) NativeDispatcher.call(16777217, 0, 0L, "", new byte[0]), (String) NativeDispatcher.call(16777217, 0, 0L, "", new byte[0])};
    /**
     * Each keyword is tested with contains against the lower-cased path, and one hit is enough.
     */
    private static final String[] screenshotKeywords = {(String) NativeDispatcher.call(16777217, 0, 0L, "", new byte[0]), (String) NativeDispatcher.call(16777217, 0, 0L, "", new byte[0]), (String) NativeDispatcher.call(16777217, 0, 0L, "", new byte[0]), (String) NativeDispatcher.call(16777217, 0, 0L, "", new byte[0]), (String) NativeDispatcher.call(16777217, 0, 0L, "", new byte[0]), (String) NativeDispatcher.call(16777217, 0, 0L, "", new byte[0]), (String) NativeDispatcher.call(16777217, 0, 0L, "", new byte[0]), (String) NativeDispatcher.call(16777217, 0, 0L, "", new byte[0]), (String) NativeDispatcher.call(16777217, 0, 0L, "", new byte[0]), (String) NativeDispatcher.call(16777217, 0, 0L, "", new byte[0]), (String) NativeDispatcher.call(16777217, 0, 0L, "", new byte[0]), (String) NativeDispatcher.call(16777217, 0, 0L, "", new byte[0])};
    private Context appContext;
    private MediaChangeObserver externalObserver;
    /**
     * Passed as the notifyForDescendants flag when both observers are registered.
     */
    private boolean isScopedStorage;
    private MediaChangeObserver internalObserver;
    /**
     * Null when no window manager could be obtained, in which case checkNewScreenshot skips the
     * size test.
     */
    private final Point screenSize;
    /**
     * Set before any registration is attempted, so start registers at most once per object, even
     * if that attempt fails.
     */
    private boolean started = false;
    /**
     * Created in the constructor but started only in start. Its looper delivers every onChange
     * callback.
     */
    private final HandlerThread observerThread;

    /**
     * Keeps the collection URI it was registered for, because onChange receives only the
     * selfChange flag.
     */
    private class MediaChangeObserver extends ContentObserver {
        private final Uri uri;

        public MediaChangeObserver(Uri uri, Handler handler) {
            super(handler);
            this.uri = uri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Both observers share one handler thread, so these checks run one at a time and
            // recentPaths is only touched from that thread.
            ScreenshotObserver.checkNewScreenshot(ScreenshotObserver.this, this.uri);
        }
    }

    /**
     * Paths already reported, oldest first, capped at 20 by checkNewScreenshot.
     */
    private final List<String> recentPaths = new ArrayList<>();

    /**
     * Reports the newest image of the given collection once if it is not larger than the screen,
     * is at most 10 seconds old and its lower-cased path contains one of the keywords.
     */
    static void checkNewScreenshot(ScreenshotObserver observer, Uri uri) {
        boolean isNew = true;
        boolean ready;
        try {
            // If the decoder instance is missing or its lookup throws, the whole check is skipped.
            ready = StringDecoder.getInstance() != null;
        } catch (Throwable ignored) {
            ready = false;
        }
        if (ready) {
            Cursor cursor = null;
            try {
                // The sort order comes from NativeDispatcher, and moveToFirst reads the first row
                // of that order as the newest.
                cursor = observer.appContext.getContentResolver().query(uri, projection, null, null, (String) NativeDispatcher.call(16777217, 0, 0L, "", new byte[0]));
                if (cursor != null && cursor.moveToFirst()) {
                    int pathColumn = cursor.getColumnIndex((String) NativeDispatcher.call(16777217, 0, 0L, "", new byte[0]));
                    int timeColumn = cursor.getColumnIndex((String) NativeDispatcher.call(16777217, 0, 0L, "", new byte[0]));
                    int widthColumn = cursor.getColumnIndex((String) NativeDispatcher.call(16777217, 0, 0L, "", new byte[0]));
                    int heightColumn = cursor.getColumnIndex((String) NativeDispatcher.call(16777217, 0, 0L, "", new byte[0]));
                    String path = cursor.getString(pathColumn);
                    long timestamp = cursor.getLong(timeColumn);
                    // Width and height are -1 unless both columns exist, and -1 turns off the size
                    // test.
                    int width = (widthColumn < 0 || heightColumn < 0) ? -1 : cursor.getInt(widthColumn);
                    int height = (widthColumn < 0 || heightColumn < 0) ? -1 : cursor.getInt(heightColumn);
                    Point point = observer.screenSize;
                    // Larger than the screen in both orientations; an unknown size is not rejected
                    boolean tooLarge = width != -1 && height != -1 && point != null
                            && (width > point.x || height > point.y) && (height > point.x || width > point.y);
                    // The time column is compared directly with System.currentTimeMillis. A
                    // timestamp later than now gives a negative difference and passes.
                    if (!tooLarge && System.currentTimeMillis() - timestamp <= 10000) {
                        boolean hasKeyword = false;
                        if (!TextUtils.isEmpty(path)) {
                            String lowerCase = path.toLowerCase();
                            for (String keyword : screenshotKeywords) {
                                if (lowerCase.contains(keyword)) {
                                    hasKeyword = true;
                                    break;
                                }
                            }
                        }
                        if (hasKeyword) {
                            // The last 20 reported paths are kept so that an image is reported only once
                            if (TextUtils.isEmpty(path) || observer.recentPaths.contains(path)) {
                                isNew = false;
                            } else {
                                // At 20 stored paths the oldest is removed before the new one is
                                // added, so the list never grows past 20.
                                if (observer.recentPaths.size() >= 20) {
                                    observer.recentPaths.remove(0);
                                }
                                observer.recentPaths.add(path);
                            }
                            if (isNew) {
                                ProviderRegistry.trigger(268435458);
                            }
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
            // Runs after the try, so the cursor is closed even when reading a row throws.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Shares the lock with start, so cleanup cannot interleave with registration.
        synchronized (this) {
            if (this.internalObserver != null) {
                try {
                    this.appContext.getContentResolver().unregisterContentObserver(this.internalObserver);
                } catch (Throwable ignored) {
                }
                this.internalObserver = null;
            }
            if (this.externalObserver != null) {
                try {
                    this.appContext.getContentResolver().unregisterContentObserver(this.externalObserver);
                } catch (Throwable ignored) {
                }
                this.externalObserver = null;
            }
            if (this.observerThread != null) {
                try {
                    // quit stops the looper and discards pending messages, so queued change
                    // callbacks are not delivered.
                    this.observerThread.quit();
                } catch (Throwable ignored) {
                }
            }
        }
        super.finalize();
    }

    /**
     * The screen size is measured from the given context, while queries and registration use
     * appContext. If the reflective lookup returns null, appContext stays the
     * getApplicationContext result.
     */
    public ScreenshotObserver(Context context) {
        this.isScopedStorage = false;
        Context applicationContext = context.getApplicationContext();
        this.appContext = applicationContext;
        if (!(applicationContext instanceof Application)) {
            Application currentApplication = currentApplication();
            this.appContext = currentApplication == null ? this.appContext : currentApplication;
        }
        this.screenSize = getRealScreenSize(context);
        // Only created here. start starts it before taking its looper.
        this.observerThread = new HandlerThread((String) NativeDispatcher.call(16777217, 0, 0L, "", new byte[0]));
        // From Android 10 on, changes of descendant URIs are observed as well
        this.isScopedStorage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Returns null on any failure, including a result that is not an Application.
     */
    private Application currentApplication() {
        try {
            return (Application) Class.forName((String) NativeDispatcher.call(16777217, 0, 0L, "", new byte[0])).getMethod((String) NativeDispatcher.call(16777217, 0, 0L, "", new byte[0])).invoke(null, null);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Returns null without a window manager. If getRealSize throws, the Point is returned still at
     * 0,0.
     */
    private Point getRealScreenSize(Context context) {
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService((String) NativeDispatcher.call(16777217, 0, 0L, "", new byte[0]));
            if (windowManager == null) {
                return null;
            }
            Point point = new Point();
            try {
                windowManager.getDefaultDisplay().getRealSize(point);
                return point;
            } catch (Throwable ignored) {
                return point;
            }
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Synchronized with finalize. Later calls return at once because started is already true.
     */
    public synchronized void start() {
        if (this.started) {
            return;
        }
        this.started = true;
        try {
            this.observerThread.start();
            // getLooper waits until the just-started thread has prepared its looper.
            Handler handler = new Handler(this.observerThread.getLooper());
            this.internalObserver = new MediaChangeObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, handler);
            this.externalObserver = new MediaChangeObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, handler);
            // Both observers are registered with the same handler, so their callbacks are queued
            // on one thread.
            this.appContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, this.isScopedStorage, this.internalObserver);
            this.appContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.isScopedStorage, this.externalObserver);
        } catch (Throwable ignored) {
        }
    }
}
