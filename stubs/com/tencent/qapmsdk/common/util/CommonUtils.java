// Stand-in for Tencent QAPM (not served): feature switch lookup (system property "debug.qapm.<name>", off by default).
package com.tencent.qapmsdk.common.util;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static boolean isEnabled(String name) {
        return "1".equals(System.getProperty("debug.qapm." + name));
    }
}
