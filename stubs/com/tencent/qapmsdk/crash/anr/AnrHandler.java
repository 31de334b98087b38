// Stand-in for Tencent QAPM (not served): ANR watchdog: pings the main thread every 5 s and reports when a ping is not answered in time.
package com.tencent.qapmsdk.crash.anr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qapmsdk.crash.listener.IAnrHandleListener;

public final class AnrHandler {
    private static final long TIMEOUT_MS = 5000;
    private static final AnrHandler INSTANCE = new AnrHandler();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Thread watchdog;
    private volatile long answered;

    public static AnrHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Context context, final IAnrHandleListener listener) {
        unregister();
        final Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    final long tick = System.nanoTime();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            answered = tick;
                        }
                    });
                    try {
                        Thread.sleep(TIMEOUT_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                    if (answered != tick) {
                        Throwable stuck = new Throwable("main thread not responding");
                        stuck.setStackTrace(Looper.getMainLooper().getThread().getStackTrace());
                        listener.onCrash("anr", stuck, "main thread blocked for " + TIMEOUT_MS + " ms");
                    }
                }
            }
        }, "QAPM_AnrWatchdog");
        t.setDaemon(true);
        watchdog = t;
        t.start();
    }

    public synchronized void unregister() {
        if (watchdog != null) {
            watchdog.interrupt();
            watchdog = null;
        }
    }
}
