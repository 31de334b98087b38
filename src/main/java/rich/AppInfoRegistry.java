/*
 * Keeps app info and service handlers in static concurrent maps keyed by app id, so any thread can
 * read or register entries.
 */
package rich;

import java.util.concurrent.ConcurrentHashMap;

public class AppInfoRegistry {
    public static ConcurrentHashMap<String, AppInfo> appInfos = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, ServiceHandler> handlers = new ConcurrentHashMap<>(16);

    public static AppInfo getAppInfo(String appId) {
        // A null id gets a new AppInfo(0) that is never stored; an id that was never registered
        // gets null.
        return appId == null ? new AppInfo(0) : appInfos.get(appId);
    }

    public static void putAppInfo(String appId, AppInfo appInfo) {
        if (appId == null || appInfo == null) {
            return;
        }
        appInfos.put(appId, appInfo);
    }

    public static ServiceHandler getHandler(String appId) {
        return handlers.get(appId);
    }

    public static boolean hasNoHandler(String appId) {
        return !handlers.containsKey(appId);
    }
}
