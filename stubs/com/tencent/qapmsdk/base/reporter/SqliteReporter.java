// Stand-in for Tencent QAPM (not served): reports SQLite findings of one plugin through ReportManager.
package com.tencent.qapmsdk.base.reporter;

public class SqliteReporter {
    public final int pluginId;

    public SqliteReporter(int pluginId) {
        this.pluginId = pluginId;
    }
}
