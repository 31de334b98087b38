/*
 * Tracks whether the app is in the foreground by counting started activities, and notifies
 * registered listeners on each transition. The first start after the count reaches zero fires
 * onForeground. A stop that brings the count to zero or below fires onBackground.
 */
package com.priravex.sdk.android.abtest.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public int startedActivityCount;
    public boolean foregroundNotified;
    public boolean started;
    public boolean lastActivityFinishing = false;
    public List<ForegroundListener> listeners = new ArrayList<ForegroundListener>();


    public ForegroundTracker() {
    }

    /**
     * Ignores null and any listener already present by equals.
     */
    public void addListener(ForegroundListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    public void onActivityStarted(Activity activity) {
        ++startedActivityCount;
        // Example: A starts (count 1) and fires onForeground(false); B starts (count 2) and fires
        // nothing; A stops (count 1); B stops (count 0) and fires onBackground. A starting again
        // fires onForeground(true), since started stays true after the first start.
        if (!foregroundNotified) {
            foregroundNotified = true;
            for (ForegroundListener listener : listeners) {
                listener.onForeground(started);
            }
        }
        if (!started) {
            started = true;
        }
    }

    public void onActivityResumed(Activity activity) {
        lastActivityFinishing = false;
    }

    /**
     * Set when an activity pauses while finishing, and cleared by the next resume.
     */
    public void onActivityPaused(Activity activity) {
        if (activity.isFinishing()) {
            lastActivityFinishing = true;
        }
    }

    public void onActivityStopped(Activity activity) {
        --startedActivityCount;
        if (startedActivityCount <= 0) {
            foregroundNotified = false;
            for (ForegroundListener listener : listeners) {
                listener.onBackground();
            }
        }
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public interface ForegroundListener {
        /**
         *
         * @param startedBefore true if an activity had already been started before this foreground event
         */
        void onForeground(final boolean startedBefore);
        void onBackground();
    }
}
