// Stand-in for Tencent QAPM (not served): builds breadcrumb events with the active buckets, flag and channels, and logs them.
package com.tencent.qapmsdk.athena;

import com.tencent.qapmsdk.athena.eventcon.core.EventController;
import com.tencent.qapmsdk.athena.eventcon.model.Event;
import com.tencent.qapmsdk.base.breadcrumbreflect.AthenaInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

class BucketStore {
    private final Set<String> buckets = new CopyOnWriteArraySet<>();
    private long flag;
    private String channelInstall = "";
    private String channelOpen = "";

    void init() {
        buckets.clear();
    }

    void addBucket(String key) {
        buckets.add(key);
    }

    void removeBucket(String key) {
        buckets.remove(key);
    }

    void removeAllBuckets() {
        buckets.clear();
    }

    void setFlag(long flag) {
        this.flag = flag;
    }

    void setChannelInstall(String channel) {
        channelInstall = channel;
    }

    void setChannelOpen(String channel) {
        channelOpen = channel;
    }

    void flush() {
    }

    String generateEvent(String name, AthenaInfo info) {
        JSONObject fields = base();
        try {
            if (info != null) {
                fields.put("stage", info.stage);
                fields.put("duration", info.duration);
                fields.put("cost", info.cost);
                fields.put("url", info.url);
                fields.put("extra", info.extra);
            }
        } catch (Exception ignored) {
        }
        return log(name, fields);
    }

    String generateUserEvent(String name, String tag, String warningType, int warningLevel,
                             Map<String, String> tags, Map<String, Long> tagMetrics) {
        JSONObject fields = base();
        try {
            fields.put("tag", tag);
            fields.put("warning_type", warningType);
            fields.put("warning_level", warningLevel);
            if (tags != null) fields.put("tags", new JSONObject(tags));
            if (tagMetrics != null) fields.put("metrics", new JSONObject(tagMetrics));
        } catch (Exception ignored) {
        }
        return log(name, fields);
    }

    private JSONObject base() {
        JSONObject fields = new JSONObject();
        try {
            fields.put("buckets", new JSONArray(buckets));
            fields.put("flag", flag);
            fields.put("channel_install", channelInstall);
            fields.put("channel_open", channelOpen);
        } catch (Exception ignored) {
        }
        return fields;
    }

    private String log(String name, JSONObject fields) {
        String id = UUID.randomUUID().toString();
        try {
            fields.put("event_id", id);
        } catch (Exception ignored) {
        }
        EventController.logEvent(new Event(name, System.currentTimeMillis(), fields));
        return id;
    }
}
