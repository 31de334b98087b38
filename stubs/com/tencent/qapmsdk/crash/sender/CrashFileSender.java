// Stand-in for Tencent QAPM (not served): sender of stored crash files; with no server it only counts what would be sent.
package com.tencent.qapmsdk.crash.sender;

import android.util.Log;

import java.io.File;

public class CrashFileSender {
    public static String sendDirectory = "";

    public int send(File dir, int max) {
        File[] files = dir.listFiles();
        int n = files == null ? 0 : Math.min(files.length, max);
        Log.i("QAPM_CrashFileSender", n + " crash files waiting in " + dir);
        return n;
    }
}
