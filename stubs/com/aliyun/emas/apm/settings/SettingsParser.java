// Stand-in for Aliyun EMAS APM (not served): reads settings JSON ({"features":[{"name":..,"enable":..}]}); null when it has no features list.
package com.aliyun.emas.apm.settings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class SettingsParser {
    private SettingsParser() {
    }

    static Settings parse(JSONObject json) throws JSONException {
        if (json == null) return null;
        JSONArray array = json.optJSONArray("features");
        if (array == null) return null;
        List<Settings.FeatureSetting> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            list.add(new Settings.FeatureSetting(item.optBoolean("enable"), item.getString("name")));
        }
        return new Settings(list);
    }
}
