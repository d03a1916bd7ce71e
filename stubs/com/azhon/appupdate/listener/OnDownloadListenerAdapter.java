// Stand-in for AppUpdate's OnDownloadListenerAdapter (com.azhon.appupdate.listener): download
// callbacks, all on the main thread, empty by default.
package com.azhon.appupdate.listener;

import java.io.File;

public abstract class OnDownloadListenerAdapter {
    public void downloading(int max, int progress) {
    }

    public void done(File apk) {
    }

    public void error(Throwable e) {
    }
}
