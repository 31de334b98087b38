// Stand-in for Tencent QAPM (not served): versions of known native libraries (none are registered here, so the answer is empty).
package com.tencent.qapmsdk.common.so.version;

import com.tencent.qapmsdk.common.so.SoInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SoVersionManager {
    private static final SoVersionManager INSTANCE = new SoVersionManager();
    private final Map<String, String> versions = new ConcurrentHashMap<>();

    public static SoVersionManager getInstance() {
        return INSTANCE;
    }

    public String getVersion(SoInfo so) {
        String v = so == null ? null : versions.get(so.name);
        return v == null ? "" : v;
    }
}
