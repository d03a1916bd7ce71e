// Stand-in for AppUpdate's Constant (com.azhon.appupdate.config): where the last apk was saved and
// the FileProvider authority, both set when a DownloadManager is built.
package com.azhon.appupdate.config;

public final class Constant {
    /** Full path of the downloaded apk. */
    public static String APK_PATH;
    /** Authority of the app's FileProvider (package name + ".fileProvider"). */
    public static String AUTHORITIES;

    private Constant() {
    }
}
