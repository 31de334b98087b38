// Stand-in for Tencent QAPM (not served): a crash monitor that can be released by the event center.
package com.tencent.qapmsdk.crash.event;

public interface CrashEventListener {
    void release();
}
