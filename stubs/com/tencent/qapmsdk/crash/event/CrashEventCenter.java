// Stand-in for Tencent QAPM (not served): monitors registered per crash event type.
package com.tencent.qapmsdk.crash.event;

import java.util.EnumMap;
import java.util.Map;

public final class CrashEventCenter {
    private static final CrashEventCenter INSTANCE = new CrashEventCenter();
    private final Map<CrashEventType, CrashEventListener> listeners = new EnumMap<>(CrashEventType.class);

    public static CrashEventCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void register(CrashEventType type, CrashEventListener listener) {
        listeners.put(type, listener);
    }
}
