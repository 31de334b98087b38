// Stand-in for Tencent QAPM (not served): one report (plugin type, name, JSON body, flags).
package com.tencent.qapmsdk.base.reporter.data.model;

import org.json.JSONObject;

public class ReportData {
    public final int type;
    public final String name;
    public final boolean needZip;
    public final long uploadTimes;
    public final long dbId;
    public final JSONObject params;
    public final boolean needCache;
    public final boolean needRetry;
    public final String appId;
    private boolean realTime;

    public ReportData(int type, String name, boolean needZip, long uploadTimes, long dbId, JSONObject params,
                      boolean needCache, boolean needRetry, String appId) {
        this.type = type;
        this.name = name;
        this.needZip = needZip;
        this.uploadTimes = uploadTimes;
        this.dbId = dbId;
        this.params = params;
        this.needCache = needCache;
        this.needRetry = needRetry;
        this.appId = appId;
    }

    public void setRealTime(boolean realTime) {
        this.realTime = realTime;
    }

    public boolean isRealTime() {
        return realTime;
    }
}
