// Stand-in for Tencent QAPM (not served): kinds of crash events.
package com.tencent.qapmsdk.crash.event;

public enum CrashEventType {
    JAVA_CRASH, NATIVE_CRASH, ANR
}
