// Stand-in for Tencent QAPM (not served): base of the native monitors; the native hook library is not shipped, so hooks are recorded and monitoring never starts.
package com.tencent.qapmsdk.iocommon.bridge;

import com.tencent.qapmsdk.base.reporter.SqliteReporter;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeMonitorBridge {
    /** A native hook a monitor installs. */
    public interface Hooker {
    }

    protected final List<Hooker> hooks = new ArrayList<>();
    protected SqliteReporter reporter;

    public void setReporter(SqliteReporter reporter) {
        this.reporter = reporter;
    }

    public abstract void installHooks();

    protected void installHook(Hooker hooker) {
        hooks.add(hooker);
    }

    public boolean startMonitor(String name) {
        installHooks();
        return false;
    }

    public void stopMonitor() {
        hooks.clear();
    }
}
