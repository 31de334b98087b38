/*
 * Lazily creates and caches two handlers on a single instance held by Holder: one on a dedicated
 * background HandlerThread and one on the main looper. Both getters synchronize on the class, so
 * concurrent first calls start only one background thread.
 */
package com.priravex.sdk.android.abtest.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadHandlers {
    public Handler taskHandler;
    public Handler mainHandler;

    public static synchronized Handler getTaskHandler() {

        if (Holder.instance.taskHandler == null) {
            // The thread must be started before getLooper is called, since getLooper waits for the
            // running thread's looper.
            HandlerThread thread = new HandlerThread("QTAB.Task: ");
            thread.start();
            Holder.instance.taskHandler = new Handler(thread.getLooper());
        }
        return Holder.instance.taskHandler;
    }

    public static synchronized Handler getMainHandler() {
        if (Holder.instance.mainHandler == null) {
            Holder.instance.mainHandler = new Handler(Looper.getMainLooper());
        }
        return Holder.instance.mainHandler;
    }




    public static class Holder {
        public static ThreadHandlers instance = new ThreadHandlers();
    }

}
