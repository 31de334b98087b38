/*
 * Lazily created singleton wrapping one private SharedPreferences file named
 * "abTestSharedPreferences". initialize must run before getString, putString or writeString,
 * because they use prefs directly and it is null until then.
 */
package com.priravex.sdk.android.abtest.util;

import android.content.Context;
import android.content.SharedPreferences;

final public class PreferenceStore {

    public static PreferenceStore instance;
    public  SharedPreferences prefs;

    public void initialize(Context context) {
        // Only the first call opens the file, and later calls are ignored. The application context
        // is used so that no shorter-lived context is held.
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences("abTestSharedPreferences", Context.MODE_PRIVATE);
        }
    }

    public void putString(String key, String val) {
        writeString(key, val, false);
    }

    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class)
            {
                if(instance == null)
                {
                    instance = new PreferenceStore();
                }
            }
        }

        return instance;
    }

    /**
     * commit writes synchronously, and its result is ignored here. apply queues the write, which
     * is the path putString uses.
     */
    public void writeString(String key, String value, boolean ifCommit) {
        if (ifCommit) {
            prefs.edit().putString(key, value).commit();
        }
        else
        {
            prefs.edit().putString(key, value).apply();
        }
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

}
