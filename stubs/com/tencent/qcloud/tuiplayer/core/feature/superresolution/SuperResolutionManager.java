// Stand-in for Tencent TUIPlayer (not served): super-resolution model set-up; remembers the resource folder (no model runs here).
package com.tencent.qcloud.tuiplayer.core.feature.superresolution;

import android.content.Context;

public class SuperResolutionManager {
    private static String resourceDir;

    public static void setResource(Context context, String sdResourceDir) {
        resourceDir = sdResourceDir;
    }
}
