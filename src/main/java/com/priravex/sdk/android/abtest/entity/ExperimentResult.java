/*
 * Immutable bundle of an experiment value, the key it belongs to and the callback associated with
 * it. The fields are public and final, and the getters return them unchanged.
 */
package com.priravex.sdk.android.abtest.entity;

import com.priravex.sdk.android.abtest.OnABTestResultCallBack;

public class ExperimentResult {
    public final Object value;
    public final String key;
    public final OnABTestResultCallBack<?> callback;

    public ExperimentResult(OnABTestResultCallBack<?> callback, String key, Object value) {
        this.callback = callback;
        this.key = key;
        this.value = value;
    }

    public Object getValue() { return value; }
    public String getKey() { return key; }
    public OnABTestResultCallBack<?> getCallback() { return callback; }
}
