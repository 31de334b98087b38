// Stand-in for Tencent QAPM (not served): the details attached to one breadcrumb event.
package com.tencent.qapmsdk.base.breadcrumbreflect;

public class AthenaInfo {
    public final String stage;
    public final int duration;
    public final long cost;
    public final String url;
    public final String extra;
    public final String stack;
    public final boolean isRealTime;
    private final boolean canUpload;

    public AthenaInfo(String stage, int duration, long cost, String url, String extra, String stack,
                      boolean isRealTime, boolean canUpload) {
        this.stage = stage;
        this.duration = duration;
        this.cost = cost;
        this.url = url;
        this.extra = extra;
        this.stack = stack;
        this.isRealTime = isRealTime;
        this.canUpload = canUpload;
    }

    public boolean getCanUpload() {
        return canUpload;
    }
}
