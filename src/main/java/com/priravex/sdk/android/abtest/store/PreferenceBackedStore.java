/*
 * Adapts the shared PreferenceStore singleton to the KeyValueStore interface. Constructing it
 * initializes that singleton with the given context, which must happen before any read or write
 * reaches it.
 */
package com.priravex.sdk.android.abtest.store;

import android.content.Context;

import com.priravex.sdk.android.abtest.util.PreferenceStore;

public class PreferenceBackedStore implements KeyValueStore {
    public PreferenceBackedStore(Context context) {
        PreferenceStore.getInstance().initialize(context);
    }
    @Override
    public String getString(String key, String defValue) {
        return PreferenceStore.getInstance().getString(key, defValue);
    }

    @Override
    public void putString(String key, String value) {
       PreferenceStore.getInstance().putString(key,value);
    }
}
