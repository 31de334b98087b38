/*
 * Loads cached experiments at startup and then fetches them from the network, retrying failed
 * fetches with at least 30 seconds between attempts. scheduleRefresh posts a RefreshTask on the
 * shared task handler, and the task's failure callback calls scheduleRefresh again with one fewer
 * retry until the count drops below zero. A user-id change clears all cached experiments and
 * fetches again. When given an Application, the refresher also registers itself for foreground and
 * background events.
 */
package com.priravex.sdk.android.abtest.core;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import com.quick.qt.analytics.QtTrackAgent;
import com.quick.qt.analytics.login.IUserIdChangeListener;
import com.priravex.sdk.android.abtest.entity.Experiment;
import com.priravex.sdk.android.abtest.log.AbTestLogger;
import com.priravex.sdk.android.abtest.util.ThreadHandlers;

import java.util.Map;

public class ExperimentRefresher implements ForegroundTracker.ForegroundListener {

    public Context context;
    //两次拉取试验之间至少间隔30秒
    private static final long EXPLOSION_INTERVAL = 30 * 1000L;

    /**
     * One fetch attempt, carrying its remaining retry count and the elapsed-realtime moment it was
     * scheduled, which the next retry uses to space itself out.
     */
    private class RefreshTask implements Runnable {
        private final ExperimentRefresher refresher;
        private final int retryCount;
        private final long startTime;

        RefreshTask(ExperimentRefresher refresher, int retryCount, long startTime) {
            this.refresher = refresher;
            this.retryCount = retryCount;
            this.startTime = startTime;
        }

        @Override
        public void run() {
            new ExperimentFetcher<>().fetchExperiments(null, null,
                    new RefreshCallback(this));
        }

        class RefreshCallback implements ResultCallback<Map<String, Experiment>> {

            private final RefreshTask task;

            public RefreshCallback(RefreshTask task) {
                this.task = task;
            }

            /**
             * Nothing is rescheduled here, so a success ends the retry chain.
             */
            @Override
            public void onSuccess(Map<String, Experiment> data) {
            }

            @Override
            public void onFailure(String errorMessage) {
                // Passes the time this attempt was scheduled, not when it failed, so the 30 second
                // gap is measured from scheduling.
                retryRefresh(task.refresher, task.retryCount - 1, task.startTime);
            }
        }

    }

    public static void retryRefresh(ExperimentRefresher refresher, int retryCount, long startTime) {
        refresher.scheduleRefresh(retryCount, startTime);
    }

    /**
     * Posts one fetch attempt; a negative retryCount stops the chain. A startTime of 0 means run
     * at once; otherwise the delay fills up the 30 seconds since startTime. Example: startTime
     * 100000 ms and now 110000 ms give a duration of 10000 and a delay of 20000, while after 45
     * seconds the delay is 0. elapsedRealtime is monotonic, so wall-clock changes do not affect
     * the gap.
     */
    public final void scheduleRefresh(int retryCount, long startTime) {
        if (retryCount < 0) {
            return;
        }
        long nexTime = SystemClock.elapsedRealtime();
        long delay = 0L;
        if (startTime == 0L) {
           delay = 0L;
        } else {
            long duration = nexTime - startTime;
            if (duration < EXPLOSION_INTERVAL) {
                delay = EXPLOSION_INTERVAL - duration;
            }
        }
        RefreshTask task = new RefreshTask(this, retryCount, nexTime);

        ThreadHandlers.getTaskHandler().postDelayed(task, delay);
    }

    /**
     * Clears memory and the stored payload first, so until the fetch completes, lookups return the
     * callers' defaults.
     */
    public static void refreshExperiments() {
        try {
            ExperimentCacheManager.getInstance().resetExperiments();
            new ExperimentFetcher<>().fetchExperiments();
        } catch (Exception e) {
            AbTestLogger.logException(e);
        }
    }

    public void initialize(Context context) {
        this.context = context;
        // Loaded before the fetch is scheduled, so cached values are available while the network
        // request is pending.
        ExperimentCacheManager.getInstance().loadExperimentsFromDiskCache();
        // A count of 3 allows four attempts in all: tasks with counts 3, 2, 1 and 0, after which
        // scheduleRefresh(-1) returns.
        scheduleRefresh(3, 0L);

        // Lifecycle callbacks can only be registered on an Application, so other contexts get no
        // foreground tracking.
        if (context instanceof Application) {
            Application application = ((Application)context);
            ForegroundTracker tracker = new ForegroundTracker();
            tracker.addListener(this);
            application.registerActivityLifecycleCallbacks(tracker);
        }
        QtTrackAgent.addUserIdChangeListener(new IUserIdChangeListener() {
            @Override
            public void onUserIDchanged() {
                ExperimentRefresher.refreshExperiments();
            }
        });
    }

    @Override
    public void onForeground(boolean viaOrientationChange) {

    }

    @Override
    public void onBackground() {

    }

}
