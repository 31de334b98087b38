// Stand-in for Tencent QAPM (not served): the SDK's report thread.
package com.tencent.qapmsdk.common.thread;

import android.os.HandlerThread;
import android.os.Looper;

public final class ThreadManager {
    private static HandlerThread reportThread;

    private ThreadManager() {
    }

    public static synchronized Looper reportLooper() {
        if (reportThread == null) {
            reportThread = new HandlerThread("QAPM_Report");
            reportThread.start();
        }
        return reportThread.getLooper();
    }
}
