// Stand-in for Tencent QAPM (not served): event reporter set-up: id provider, options, settings, and the upload schedule.
package com.tencent.qapmsdk.athena.eventcon.core;

import com.tencent.qapmsdk.athena.eventcon.enums.ConfigKey;

import java.util.EnumMap;
import java.util.Map;

public final class EventManager {
    private static final EventManager INSTANCE = new EventManager();
    private final Map<ConfigKey, Object> config = new EnumMap<>(ConfigKey.class);
    private IdProvider idProvider;
    private ReporterOptions options;

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public void init(IdProvider idProvider, ReporterOptions options) {
        this.idProvider = idProvider;
        this.options = options;
    }

    public void setConfig(ConfigKey key, Object value) {
        config.put(key, value);
    }

    public void start() {
        Object period = config.get(ConfigKey.UPLOAD_REALTIME_PERIOD);
        UploadScheduler.getInstance().setPeriod(period instanceof Integer ? (Integer) period : 60);
    }
}
