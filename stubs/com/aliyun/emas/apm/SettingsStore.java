// Stand-in for Aliyun EMAS APM (not served): keeps the last settings JSON in shared preferences.
package com.aliyun.emas.apm;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class SettingsStore {
    private static final String KEY = "settings_json";
    private final SharedPreferences prefs;

    public SettingsStore(Context context) {
        prefs = context.getSharedPreferences("emas_apm_settings", Context.MODE_PRIVATE);
    }

    public JSONObject loadSettingsJson() {
        String json = prefs.getString(KEY, null);
        if (json == null) return null;
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    public void saveSettingsJson(JSONObject json) {
        if (json != null) prefs.edit().putString(KEY, json.toString()).apply();
    }
}
