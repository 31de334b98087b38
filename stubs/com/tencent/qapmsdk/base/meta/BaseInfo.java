// Stand-in for Tencent QAPM (not served): process-wide SDK state (application, user meta).
package com.tencent.qapmsdk.base.meta;

import android.app.Application;

public final class BaseInfo {
    /** Ids of the app and user the SDK reports for. */
    public static final class UserMeta {
        public String appId = "";
        public String userId = "";
    }

    public static Application application;
    public static final UserMeta userMeta = new UserMeta();

    private BaseInfo() {
    }
}
