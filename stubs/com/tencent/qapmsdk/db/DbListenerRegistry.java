// Stand-in for Tencent QAPM (not served): hands collected database metas to every registered listener.
package com.tencent.qapmsdk.db;

import com.tencent.qapmsdk.common.listener.DbListener;
import com.tencent.qapmsdk.iocommon.Meta;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class DbListenerRegistry {
    private final List<DbListener> listeners = new CopyOnWriteArrayList<>();

    void addListener(DbListener listener) {
        if (listener != null) listeners.add(listener);
    }

    void dispatch(List<Meta.DBMeta> metas) {
        for (DbListener l : listeners) l.onMetaGet(metas);
    }
}
