// Stand-in for Tencent TUIPlayer (not served): player log, written to logcat when enabled.
package com.tencent.qcloud.tuiplayer.core.tools;

import android.util.Log;

public class TUIPlayerLog {
    public static boolean sEnableLog = true;

    public static void v(String tag, String msg) {
        if (sEnableLog) Log.v(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (sEnableLog) Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
