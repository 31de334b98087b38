// Stand-in for Tencent QAPM (not served): process name and main-process check.
package com.tencent.qapmsdk.common.util;

import android.app.Application;
import android.content.Context;

public final class AppInfo {
    private AppInfo() {
    }

    public static String getProcessName(Context context) {
        return Application.getProcessName();
    }

    public static boolean isMainProcess(Context context) {
        return context != null && context.getPackageName().equals(getProcessName(context));
    }
}
