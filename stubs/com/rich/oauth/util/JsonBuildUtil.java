// Stand-in for the Rich one-key login SDK (com.rich.oauth, not served): builds the SDK's result JSON ({"resultCode":..,"desc":..}).
package com.rich.oauth.util;

import org.json.JSONObject;

public final class JsonBuildUtil {
    private JsonBuildUtil() {
    }

    public static String getJsonString(int code, String desc) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", code);
            json.put("desc", desc);
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
