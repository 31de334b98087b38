// Stand-in for Tencent QAPM (not served): switches the SDK starts with.
package com.tencent.qapmsdk.base.config;

public final class SDKConfig {
    /** Bit mask of the plugins switched on at start; none without a config service. */
    public static long LAUNCH_SWITCH = 0L;
    public static boolean IS_PRIVATE_MODE = false;

    private SDKConfig() {
    }
}
