/*
 * Turns the native SQLite monitor on and off. It starts only when the db switch bit is set and the
 * process is not a sub-process, and it remembers whether the start succeeded so stop only calls
 * into native code after a successful start.
 */
package com.tencent.qapmsdk.db;

import androidx.annotation.NonNull;

import com.tencent.qapmsdk.base.process.ProcessUtils;
import com.tencent.qapmsdk.base.config.ConfigCenter;
import com.tencent.qapmsdk.base.config.SDKConfig;
import com.tencent.qapmsdk.base.listener.IBaseListener;
import com.tencent.qapmsdk.base.monitorplugin.QAPMMonitorPlugin;

public class SQLiteLintCore extends QAPMMonitorPlugin {
    /**
     * Static, so it is shared by all instances; it holds the result of startMonitor.
     */
    private static boolean started = false;

    @Override
    public void start() {
        //如果未开启db监控，则不开启监控
        if ((SDKConfig.LAUNCH_SWITCH & ConfigCenter.dbSettings.switchFlag) <= 0L) {
            return;
        }
        /*子进程不监控*/
        if (!ProcessUtils.isSubProcess()) {
            // In a sub-process started keeps its old value.
            started = SQLiteLintJniBridge.getInstance().startMonitor("qapmSqliteMonitor");
        }
    }

    @Override
    public void stop() {
        if (started) {
            SQLiteLintJniBridge.getInstance().stopMonitor();
        }
        // Cleared after every stop, so a second stop does nothing.
        started = false;
    }

    @Override
    public void clearUp() {

    }

    @Override
    public void setListener(@NonNull IBaseListener listener) {

    }
}
