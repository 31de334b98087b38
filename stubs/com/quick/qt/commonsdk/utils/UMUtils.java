// Stand-in for QuickTracking common SDK utils: app key from manifest meta-data, a per-install device id, the signed-in user id.
package com.quick.qt.commonsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

public class UMUtils {
    private static final String PREFS = "qt_common_sdk";

    public static String getAppkey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null ? info.metaData.getString("QT_APPKEY") : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static synchronized String getUMId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString("umid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("umid", id).apply();
        }
        return id;
    }

    public static String getPuid(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("puid", null);
    }
}
