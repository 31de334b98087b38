// Stand-in for Tencent QAPM (not served): the sqlite3 profile hook.
package com.tencent.qapmsdk.db.core;

import com.tencent.qapmsdk.iocommon.bridge.NativeMonitorBridge;

public class SQLite3ProfileHooker implements NativeMonitorBridge.Hooker {
}
