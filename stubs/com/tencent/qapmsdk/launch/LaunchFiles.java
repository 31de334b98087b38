// Stand-in for Tencent QAPM (not served): launch record files: starting a launch writes its start time; files under a day old are kept.
package com.tencent.qapmsdk.launch;

import com.tencent.qapmsdk.common.util.FileUtil;

import java.io.File;

final class LaunchFiles {
    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;

    private LaunchFiles() {
    }

    static boolean isValid(File file) {
        return file.length() > 0 && System.currentTimeMillis() - file.lastModified() <= ONE_DAY;
    }

    static void start() {
        String root = FileUtil.getRootPath();
        if (root.isEmpty()) return;
        FileUtil.writeFile(root + File.separator + "launch" + File.separator + "launch_" + System.currentTimeMillis() + ".txt",
                String.valueOf(System.currentTimeMillis()), false);
    }
}
