/*
 * Fallback store that keeps nothing: writes are discarded and reads ignore the key.
 */
package com.priravex.sdk.android.abtest.store;

public class NoOpStore implements KeyValueStore {
    @Override
    public String getString(String key, String defValue) {
        return "";
    }

    @Override
    public void putString(String key, String value) {

    }
}
