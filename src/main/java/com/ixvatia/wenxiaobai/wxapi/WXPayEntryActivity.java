/*
 * Relays the intent that started it to a receiver in the same app, as a broadcast carrying the
 * original under the extra "intent", then finishes.
 */
package com.ixvatia.wenxiaobai.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WXPayEntryActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //将intent转发给NativeWeChat
        try {
            Intent intent = getIntent();
            Intent launchIntent = new Intent();
            launchIntent.setAction("com.hector.nativewechat.ACTION_REDIRECT_INTENT");
            launchIntent.setPackage(getPackageName());
            launchIntent.putExtra("intent", intent);
            sendBroadcast(launchIntent);
            // Skipped when an earlier step throws, since the catch only prints the trace.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
