// Part of the QuickTracking A/B test SDK (priravex copy): string key-value storage.
package com.priravex.sdk.android.abtest.store;

public interface KeyValueStore {
    String getString(String key, String defValue);

    void putString(String key, String value);
}
