// Stand-in for Tencent QAPM (not served): device and app meta data attached to uploads.
package com.tencent.qapmsdk.athena.eventcon.core;

import android.os.Build;

import com.tencent.qapmsdk.base.meta.BaseInfo;

import org.json.JSONObject;

public final class MetaManager {
    private static final MetaManager INSTANCE = new MetaManager();

    public static MetaManager getInstance() {
        return INSTANCE;
    }

    public JSONObject getMeta() {
        JSONObject meta = new JSONObject();
        try {
            meta.put("os", "android");
            meta.put("os_version", Build.VERSION.RELEASE);
            meta.put("model", Build.MODEL);
            meta.put("app_id", BaseInfo.userMeta.appId);
            meta.put("user_id", BaseInfo.userMeta.userId);
            if (BaseInfo.application != null) meta.put("package", BaseInfo.application.getPackageName());
        } catch (Exception ignored) {
        }
        return meta;
    }

    public String getInfo(String key) {
        return getMeta().optString(key, "");
    }
}
