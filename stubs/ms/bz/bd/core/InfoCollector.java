// Stand-in for the MetaSec SDK's InfoCollector (ms.bz.bd.core): the app's package and version.
package ms.bz.bd.core;

import android.content.Context;

public final class InfoCollector {
    private static volatile InfoCollector instance;
    private final Context context;

    private InfoCollector(Context context) {
        this.context = context.getApplicationContext();
    }

    public static InfoCollector getInstance(Context context) {
        if (instance == null) {
            synchronized (InfoCollector.class) {
                if (instance == null) instance = new InfoCollector(context);
            }
        }
        return instance;
    }

    public String collect() {
        try {
            return context.getPackageName() + ","
                    + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return context.getPackageName();
        }
    }
}
