// Stand-in for QuickTracking common SDK logger: writes to logcat.
package com.quick.qt.commonsdk.statistics.common;

import android.util.Log;

public class MLog {
    private static final String TAG = "MobclickAgent";

    public static void e(String msg) { Log.e(TAG, String.valueOf(msg)); }

    public static void i(String msg) { Log.i(TAG, String.valueOf(msg)); }

    public static void w(String msg) { Log.w(TAG, String.valueOf(msg)); }
}
