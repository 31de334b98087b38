// Stand-in for Tencent TUIPlayer (not served): licence set-up; there is no licence service here, so it only keeps the values.
package com.tencent.qcloud.tuiplayer.core;

import android.content.Context;

final class SdkInitializer {
    static String licenseUrl;
    static String licenseKey;

    private SdkInitializer() {
    }

    static void init(Context context, String url, String key) {
        licenseUrl = url;
        licenseKey = key;
    }
}
