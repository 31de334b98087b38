// Stand-in for Tencent QAPM (not served): one breadcrumb event (name, time, fields).
package com.tencent.qapmsdk.athena.eventcon.model;

import org.json.JSONObject;

public class Event {
    public final String name;
    public final long time;
    public final JSONObject fields;

    public Event(String name, long time, JSONObject fields) {
        this.name = name;
        this.time = time;
        this.fields = fields;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("time", time);
            json.put("fields", fields);
        } catch (Exception e) {
            return null;
        }
        return json;
    }
}
