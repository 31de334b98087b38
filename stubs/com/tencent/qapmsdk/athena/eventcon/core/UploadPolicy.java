// Stand-in for Tencent QAPM (not served): upload rules for stored events.
package com.tencent.qapmsdk.athena.eventcon.core;

final class UploadPolicy {
    private UploadPolicy() {
    }

    static boolean isWifiOnly() {
        return false;
    }

    static boolean isUploadEnabled() {
        return true;
    }

    static boolean isBackupEnabled() {
        return true;
    }

    static int getMaxUploadHours() {
        return 72;
    }
}
