// Stand-in for the WH (cyber identity) auth SDK: holder of the activity-result callback type its dispatcher fragments use.
package cn.wh.auth.server;

import android.content.Intent;

public final class BridgeHost {
    private BridgeHost() {
    }

    /** Receives the result of an activity started for the SDK. */
    public interface ResultCallback {
        void onResult(int requestCode, int resultCode, Intent data);
    }
}
