// Stand-in for Tencent QAPM (not served): tags and extras attached to views for tracking.
package com.tencent.qapmsdk.athena.trackrecord.view.util;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class ViewTagUtil {
    private static final Map<Object, String> tags = new WeakHashMap<>();
    private static final Map<Object, Map<String, Object>> extras = new WeakHashMap<>();

    private ViewTagUtil() {
    }

    public static synchronized void setTag(Object element, String tag) {
        if (element != null) tags.put(element, tag);
    }

    public static synchronized void setExtra(Object element, String key, Object value) {
        if (element == null) return;
        Map<String, Object> map = extras.get(element);
        if (map == null) {
            map = new HashMap<>();
            extras.put(element, map);
        }
        map.put(key, value);
    }
}
