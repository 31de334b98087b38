/*
 * Repeats a background refresh of all experiments. The shared singleton posts itself on the task
 * handler, and each run fetches experiments, updates the cache and posts itself again after
 * interval milliseconds, until stop removes it.
 */
package com.priravex.sdk.android.abtest.core;

import android.os.Handler;

import com.priravex.sdk.android.abtest.log.AbTestLogger;
import com.priravex.sdk.android.abtest.util.ThreadHandlers;

public class ExperimentRefreshAlarm implements Runnable {
    /**
     * Default of 10 minutes, in milliseconds.
     */
    public int interval = 10 * 60 * 1000;
    public Handler handler;

    public static ExperimentRefreshAlarm instance;

    public static ExperimentRefreshAlarm getInstance() {
        if (instance == null) {
            synchronized (ExperimentRefreshAlarm.class) {
                if (instance == null) {
                    instance = new ExperimentRefreshAlarm();
                }
            }
        }
        return instance;
    }

    /**
     * Clamps to 10 s–30 min: 5 000 becomes 10 000 and 3 600 000 becomes 1 800 000. It only changes
     * the delay used by later posts.
     */
    public void setInterval(int intervalMillSeconds) {
        int timeInterval = intervalMillSeconds;
        if(timeInterval > 30*60 *1000){
            this.interval = 30 * 60 * 1000;
        } else if(timeInterval < 10*1000) {
            this.interval = 10 * 1000;
        } else {
            this.interval = timeInterval;
        }
    }
    public ExperimentRefreshAlarm() {
        this.handler = ThreadHandlers.getTaskHandler();
    }

    /**
     * Removes any pending run first so only one is queued, then uses the argument unclamped as the
     * new interval in milliseconds.
     */
    public synchronized void schedule(int seconds) {
        stop();
        interval = seconds;
        handler.postDelayed(this, interval);
    }

    public void start() {
        schedule(interval);
    }

    public void run() {
        synchronized (this) {
            AbTestLogger.logInfo("QTABAlarmManager", "QTABAlarmManager requestExperimentsAndUpdateCache");
            ExperimentFetcher experimentFetcher = new ExperimentFetcher();
            experimentFetcher.requestExperimentsAndUpdateCache();
            handler.postDelayed(this, interval);
        }
    }

    public synchronized void stop() {
        handler.removeCallbacks(this);
    }
}
