// Stand-in for Tencent QAPM (not served): told about collected database statements.
package com.tencent.qapmsdk.common.listener;

import com.tencent.qapmsdk.iocommon.Meta;

import java.util.List;

public interface DbListener {
    void onMetaGet(List<Meta.DBMeta> metas);
}
