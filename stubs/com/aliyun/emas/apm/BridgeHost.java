// Stand-in for Aliyun EMAS APM (not served): trace sections around start-up, written to android.os.Trace.
package com.aliyun.emas.apm;

import android.os.Trace;

final class BridgeHost {
    private BridgeHost() {
    }

    static void beginSection(String name) {
        Trace.beginSection(name);
    }

    static void endSection() {
        Trace.endSection();
    }
}
