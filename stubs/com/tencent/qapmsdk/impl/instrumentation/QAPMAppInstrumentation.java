// Stand-in for Tencent QAPM (not served): activity lifecycle timing hooks; the monitor is not shipped, so nothing is measured.
package com.tencent.qapmsdk.impl.instrumentation;

public final class QAPMAppInstrumentation {
    private QAPMAppInstrumentation() {
    }

    public static void activityCreateEndIns() {
    }

    public static void activityRestartBeginIns(String name) {
    }

    public static void activityRestartEndIns() {
    }

    public static void activityResumeBeginIns(String name) {
    }

    public static void activityResumeEndIns() {
    }

    public static void activityStartEndIns() {
    }
}
