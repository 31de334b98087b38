// Stand-in for Tencent QAPM (not served): breadcrumb upload settings.
package com.tencent.qapmsdk.athena;

public final class BreadCrumbConfig {
    /** 1 = files, 2 = JSON. */
    public static int UPLOAD_MODE = 1;
    /** Minutes between uploads. */
    public static int UPLOAD_MIN_INTERVAL = 1;
    public static String INSTALL_CHANNEL = "";
    public static String OPEN_CHANNEL = "";

    private BreadCrumbConfig() {
    }
}
