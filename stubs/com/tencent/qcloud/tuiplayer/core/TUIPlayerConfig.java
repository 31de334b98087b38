// Stand-in for Tencent TUIPlayer (not served): SDK start options (licence URL and key, log switch).
package com.tencent.qcloud.tuiplayer.core;

public class TUIPlayerConfig {
    public String licenseUrl;
    public String licenseKey;
    public boolean enableLog;
}
