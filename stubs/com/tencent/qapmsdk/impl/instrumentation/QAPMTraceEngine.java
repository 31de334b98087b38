// Stand-in for Tencent QAPM (not served): page-trace entry point; the monitor is not shipped, so a started trace only names the page being created.
package com.tencent.qapmsdk.impl.instrumentation;

public final class QAPMTraceEngine {
    private static volatile String currentTrace;

    private QAPMTraceEngine() {
    }

    public static void startTracing(String name) {
        currentTrace = name;
    }
}
