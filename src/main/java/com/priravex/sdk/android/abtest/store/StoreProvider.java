/*
 * Hands out the app-wide key-value store: a preference-backed one once initialize has run,
 * otherwise a fresh NoOpStore.
 */
package com.priravex.sdk.android.abtest.store;

import android.content.Context;

public class StoreProvider {

    public static volatile KeyValueStore instance;

    public static synchronized void initialize(Context context) {
        instance = new PreferenceBackedStore(context);
    }


    /**
     * Nothing is cached before initialization, so a later initialize call takes effect on the next
     * getStore.
     */
    public static KeyValueStore getStore() {
        if (instance == null) {
            synchronized (StoreProvider.class) {
                if (instance == null)
                {
                    return new NoOpStore();
                }
                else
                {
                    return instance;
                }
            }
        }

        return instance;
    }
}
