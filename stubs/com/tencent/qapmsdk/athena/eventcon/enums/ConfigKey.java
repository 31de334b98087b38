// Stand-in for Tencent QAPM (not served): keys of the event reporter's settings.
package com.tencent.qapmsdk.athena.eventcon.enums;

public enum ConfigKey {
    UPLOAD_STRATEGY, UPLOAD_REALTIME_PERIOD, UPLOAD_CRON_PERIOD, APP_CHANNEL_INSTALL, APP_CHANNEL_OPEN
}
