// Stand-in for the Rich one-key login SDK (com.rich.oauth, not served): SDK entry: keeps the app context and the Volley queue its requests go through.
package com.rich.oauth.core;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.rich.oauth.callback.InitResultCallback;
import com.rich.oauth.net.InitNet;

public final class RichAuth {
    private static final RichAuth INSTANCE = new RichAuth();
    private Context appContext;
    private RequestQueue queue;

    public static RichAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitResultCallback callback) {
        appContext = context.getApplicationContext();
        new InitNet(appContext).initFormNet(appId, callback);
    }

    public synchronized RequestQueue getQueue() {
        if (queue == null) {
            if (appContext == null) throw new IllegalStateException("RichAuth.init has not been called");
            queue = Volley.newRequestQueue(appContext);
        }
        return queue;
    }
}
