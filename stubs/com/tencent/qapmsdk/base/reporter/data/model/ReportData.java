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
    private boolean encrypt = true;
    private boolean needBackup;
    private com.tencent.qapmsdk.base.meta.EncryptInfo encryptInfo;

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

    public JSONObject getParams() {
        return params;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public void setEncryptInfo(com.tencent.qapmsdk.base.meta.EncryptInfo encryptInfo) {
        this.encryptInfo = encryptInfo;
    }

    public boolean isNeedBackup() {
        return needBackup;
    }

    public void setNeedBackup(boolean needBackup) {
        this.needBackup = needBackup;
    }
}
