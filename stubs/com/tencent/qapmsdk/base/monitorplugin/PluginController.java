// Stand-in for Tencent QAPM (not served): per-plugin report quota (each plugin may report up to 50 times per process).
package com.tencent.qapmsdk.base.monitorplugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PluginController {
    private static final int MAX_REPORTS = 50;
    private static final Map<Integer, Integer> counts = new ConcurrentHashMap<>();

    private PluginController() {
    }

    public static synchronized boolean canCollect(int pluginId) {
        Integer n = counts.get(pluginId);
        int count = n == null ? 0 : n;
        if (count >= MAX_REPORTS) return false;
        counts.put(pluginId, count + 1);
        return true;
    }
}
