// Stand-in for Tencent QAPM (not served): whether this is a sub-process of the app.
package com.tencent.qapmsdk.base.process;

import android.app.Application;

import com.tencent.qapmsdk.base.meta.BaseInfo;

public final class ProcessUtils {
    private ProcessUtils() {
    }

    public static boolean isSubProcess() {
        if (BaseInfo.application == null) return false;
        return !BaseInfo.application.getPackageName().equals(Application.getProcessName());
    }
}
