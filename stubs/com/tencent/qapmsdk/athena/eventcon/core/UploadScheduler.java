// Stand-in for Tencent QAPM (not served): periodic upload of stored events on the monitor thread.
package com.tencent.qapmsdk.athena.eventcon.core;

import android.os.Handler;

import com.tencent.qapmsdk.common.thread.ThreadUtils;

final class UploadScheduler {
    private static final UploadScheduler INSTANCE = new UploadScheduler();
    private Handler handler;
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            EventController.uploadLogFiles(StoragePath.getRootDir(), false);
            schedule();
        }
    };
    private int periodSeconds = 60;

    static UploadScheduler getInstance() {
        return INSTANCE;
    }

    synchronized void setPeriod(int seconds) {
        periodSeconds = Math.max(1, seconds);
        if (handler == null) handler = new Handler(ThreadUtils.getMonitorLooper());
        handler.removeCallbacks(task);
        schedule();
    }

    private void schedule() {
        handler.postDelayed(task, periodSeconds * 1000L);
    }
}
