// Stand-in for QuickTracking analytics (QtTrackAgent): keeps properties and listeners in memory; events are logged, not sent.
package com.quick.qt.analytics;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.quick.qt.analytics.login.IUserIdChangeListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class QtTrackAgent {
    private static final String TAG = "QtTrackAgent";
    private static final List<IUserIdChangeListener> userIdListeners = new CopyOnWriteArrayList<>();
    private static volatile String globalProperties;
    private static volatile JSONArray abTestProperty = new JSONArray();

    /**
     * Only writes the event to logcat in this stub; the QuickTracking SDK records it for upload to
     * its collection service.
     */
    public static void onEventObject(Context context, String eventId, Map<String, Object> properties) {
        Log.d(TAG, "event " + eventId + " " + properties);
    }

    public static JSONObject constructSystemParams(Context context) {
        JSONObject sp = new JSONObject();
        try {
            sp.put("os", "Android");
            sp.put("os_version", Build.VERSION.RELEASE);
            sp.put("device_model", Build.MODEL);
            if (context != null) sp.put("package_name", context.getPackageName());
        } catch (Exception ignored) {
        }
        return sp;
    }

    public static String getGlobalProperties(Context context) {
        return globalProperties;
    }

    public static void registerABTestProperty(Context context, JSONArray property) {
        abTestProperty = property;
    }

    public static void addUserIdChangeListener(IUserIdChangeListener listener) {
        if (listener != null) userIdListeners.add(listener);
    }
}
