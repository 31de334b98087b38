// Stand-in for Tencent QAPM (not served): folder of the event logs.
package com.tencent.qapmsdk.athena.eventcon.core;

import com.tencent.qapmsdk.common.util.FileUtil;

import java.io.File;

final class StoragePath {
    private StoragePath() {
    }

    static String getRootDir() {
        return FileUtil.getRootPath() + File.separator + "athena";
    }
}
