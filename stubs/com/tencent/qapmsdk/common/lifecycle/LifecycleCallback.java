// Stand-in for Tencent QAPM (not served): activity lifecycle and app foreground/background events.
package com.tencent.qapmsdk.common.lifecycle;

import android.app.Activity;

public interface LifecycleCallback {
    void onCreate(Activity activity);

    void onForeground(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onBackground(Activity activity);

    void onDestroy(Activity activity);
}
