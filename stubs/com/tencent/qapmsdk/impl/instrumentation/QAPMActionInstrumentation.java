// Stand-in for Tencent QAPM (not served): user-action hook; the monitor is not shipped, so key presses are not reported.
package com.tencent.qapmsdk.impl.instrumentation;

public final class QAPMActionInstrumentation {
    private QAPMActionInstrumentation() {
    }

    public static void onKeyDownAction(int keyCode, String name) {
    }
}
