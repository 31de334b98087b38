// Stand-in for Tencent QAPM (not served): a native library named in a stack frame.
package com.tencent.qapmsdk.common.so;

public class SoInfo {
    public final String name;

    private SoInfo(String name) {
        this.name = name;
    }

    public static SoInfo fromName(String name) {
        return new SoInfo(name);
    }
}
