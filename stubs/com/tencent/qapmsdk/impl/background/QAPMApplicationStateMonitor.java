// Stand-in for Tencent QAPM (not served): foreground/background monitor, counting started activities.
package com.tencent.qapmsdk.impl.background;

public final class QAPMApplicationStateMonitor {
    private static final QAPMApplicationStateMonitor INSTANCE = new QAPMApplicationStateMonitor();

    private int startedActivities;

    public static QAPMApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void activityStarted(String name) {
        startedActivities++;
    }

    public synchronized void activityStopped(String name) {
        if (startedActivities > 0) {
            startedActivities--;
        }
    }
}
