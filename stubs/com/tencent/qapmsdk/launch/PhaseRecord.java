// Stand-in for Tencent QAPM (not served): one timed launch phase.
package com.tencent.qapmsdk.launch;

import android.os.SystemClock;

public class PhaseRecord {
    private final String category;
    private final String phaseName;
    private long startTime = SystemClock.uptimeMillis();
    private long endTime;

    public PhaseRecord(String category, String phaseName) {
        this.category = category;
        this.phaseName = phaseName;
    }

    public String phaseName() {
        return phaseName;
    }

    public long startTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void finish() {
        if (endTime == 0) endTime = SystemClock.uptimeMillis();
    }

    public boolean isFinished() {
        return endTime != 0;
    }
}
