// Stand-in for Tencent QAPM (not served): appends events to one log file per day (events_yyyyMMdd.log).
package com.tencent.qapmsdk.athena.eventcon.storage;

import com.tencent.qapmsdk.common.util.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class EventLogStore {
    private static final EventLogStore INSTANCE = new EventLogStore();

    public static EventLogStore getInstance() {
        return INSTANCE;
    }

    public synchronized boolean write(String line) {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        String path = FileUtil.getRootPath() + File.separator + "athena" + File.separator + "events_" + day + ".log";
        return FileUtil.writeFile(path, line + "\n", true);
    }

    /** The date part of a log file name, e.g. "20240101" for events_20240101.log; "" if none. */
    public String getDateSuffix(String fileName) {
        int us = fileName.lastIndexOf('_');
        int dot = fileName.lastIndexOf('.');
        return us >= 0 && dot > us ? fileName.substring(us + 1, dot) : "";
    }
}
