// Part of the QuickTracking A/B test SDK (priravex copy): start options (experiment URL, refresh interval, device id).
package com.priravex.sdk.android.abtest;

import org.json.JSONArray;

public class QTABTestConfigOptions {
    /** Told when the set of tracked experiments changes. */
    public interface IQTABTestPropertyChanged {
        void onPropertyChanged(JSONArray properties);
    }

    private static final int DEFAULT_INTERVAL = 10 * 60 * 1000;

    private final String url;
    private final int timeInterval;
    private String customDeviceId;
    private IQTABTestPropertyChanged propertyChanged;

    public QTABTestConfigOptions(String url) {
        this(url, DEFAULT_INTERVAL);
    }

    public QTABTestConfigOptions(String url, int timeInterval) {
        this.url = url;
        this.timeInterval = timeInterval;
    }

    public String getUrl() {
        return url;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public String getCustomDeviceId() {
        return customDeviceId;
    }

    public IQTABTestPropertyChanged getIQTABTestPropertyChanged() {
        return propertyChanged;
    }
}
