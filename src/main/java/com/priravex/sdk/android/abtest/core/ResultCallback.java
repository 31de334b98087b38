package com.priravex.sdk.android.abtest.core;

/**
 * Callback for an operation that succeeds with a value or fails with a message.
 */
public interface ResultCallback<T> {
    /**
     *
     * @param value The result of success.
     */
    void onSuccess(T value);

    /**
     *
     * @param message The reason of failure.
     */
    void onFailure(String message);

}
