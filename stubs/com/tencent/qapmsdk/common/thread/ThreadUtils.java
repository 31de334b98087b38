// Stand-in for Tencent QAPM (not served): the monitor thread.
package com.tencent.qapmsdk.common.thread;

import android.os.HandlerThread;
import android.os.Looper;

public final class ThreadUtils {
    private static HandlerThread monitorThread;

    private ThreadUtils() {
    }

    public static synchronized Looper getMonitorLooper() {
        if (monitorThread == null) {
            monitorThread = new HandlerThread("QAPM_Monitor");
            monitorThread.start();
        }
        return monitorThread.getLooper();
    }
}
