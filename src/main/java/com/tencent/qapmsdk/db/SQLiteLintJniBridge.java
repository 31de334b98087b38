/*
 * Singleton bridge to the native SQLite monitor. The first getInstance call creates it and
 * attaches a SqliteReporter built from the db plugin id. Listeners added here go into a shared
 * static registry, and each batch of DBMeta passed to onSQLPublishSqliteInfo is sent to them as a
 * list. The native hook it installs is the SQLite3 profile hooker.
 */
package com.tencent.qapmsdk.db;

import com.tencent.qapmsdk.base.config.ConfigCenter;
import com.tencent.qapmsdk.base.reporter.SqliteReporter;
import com.tencent.qapmsdk.common.listener.DbListener;
import com.tencent.qapmsdk.db.core.SQLite3ProfileHooker;
import com.tencent.qapmsdk.iocommon.Meta;
import com.tencent.qapmsdk.iocommon.bridge.NativeMonitorBridge;

import java.util.Arrays;

public class SQLiteLintJniBridge extends NativeMonitorBridge {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile SQLiteLintJniBridge instance;

    /*用来管理和分发监听者的列表。与native层采集来的的DBMeta列表分发给各个监听器。*/
    private static DbListenerRegistry dbListener = new DbListenerRegistry();

    private SQLiteLintJniBridge() {
    }

    public static SQLiteLintJniBridge getInstance() {
        if (instance == null) {
            synchronized (SQLiteLintJniBridge.class) {
                if (instance == null) {
                    instance = new SQLiteLintJniBridge();
                    // The reporter is set only when the instance is created, so later changes to
                    // pluginId do not reach it.
                    instance.setReporter(new SqliteReporter(ConfigCenter.dbSettings.pluginId));
                }
            }
        }
        return instance;
    }

    /**
     * Static and independent of the instance, so batches are sent to listeners even before
     * getInstance is called.
     */
    public static void onSQLPublishSqliteInfo(Meta.DBMeta[] dbMetas) {
        if (dbListener != null) {
            dbListener.dispatch(Arrays.asList(dbMetas));
        }
    }

    @Override
    public void installHooks() {
        // Installs only the SQLite3 profile hook.
        installHook(new SQLite3ProfileHooker());
    }

    /**
     * Adds to the static registry shared with onSQLPublishSqliteInfo.
     */
    public void addListener(DbListener dblistener) {
        dbListener.addListener(dblistener);
    }
}
