// Stand-in for Tencent QAPM (not served): records collected by the native IO monitors.
package com.tencent.qapmsdk.iocommon;

public class Meta {
    /** One database statement with its cost. */
    public static class DBMeta {
        public String sql;
        public String dbPath;
        public long costTime;
        public String threadName;
    }
}
