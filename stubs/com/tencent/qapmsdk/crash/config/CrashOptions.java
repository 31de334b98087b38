// Stand-in for Tencent QAPM (not served): crash monitor options (event mask, flag, whether stored files are sent).
package com.tencent.qapmsdk.crash.config;

public final class CrashOptions {
    private static final CrashOptions INSTANCE = new CrashOptions();
    private int mask;
    private boolean flag;

    public static CrashOptions getInstance() {
        return INSTANCE;
    }

    public CrashOptions setMask(int mask) {
        this.mask = mask;
        return this;
    }

    public CrashOptions setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    /** There is no QAPM server here, so stored crash files are not sent. */
    public boolean shouldSendCrashFiles() {
        return false;
    }
}
