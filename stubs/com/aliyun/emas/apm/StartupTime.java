// Stand-in for Aliyun EMAS APM (not served): the process start moment (wall clock, elapsed realtime, uptime).
package com.aliyun.emas.apm;

import android.os.SystemClock;

public final class StartupTime {
    public final long epochMillis;
    public final long elapsedRealtime;
    public final long uptimeMillis;

    private StartupTime(long epochMillis, long elapsedRealtime, long uptimeMillis) {
        this.epochMillis = epochMillis;
        this.elapsedRealtime = elapsedRealtime;
        this.uptimeMillis = uptimeMillis;
    }

    public static StartupTime now() {
        return new StartupTime(System.currentTimeMillis(), SystemClock.elapsedRealtime(), SystemClock.uptimeMillis());
    }
}
