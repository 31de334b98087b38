// Stand-in for Tencent QAPM (not served): told when the main thread is stuck.
package com.tencent.qapmsdk.crash.listener;

public interface IAnrHandleListener {
    void onCrash(String reason, Throwable t, String message);
}
