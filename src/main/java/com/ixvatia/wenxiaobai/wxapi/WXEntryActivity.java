/*
 * Passes its launch intent on to a receiver in this same app: it broadcasts the intent nested
 * under the extra "intent", then finishes.
 */
package com.ixvatia.wenxiaobai.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WXEntryActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //将intent转发给NativeWeChat
        try {
            Intent intent = getIntent();
            Intent launchIntent = new Intent();
            launchIntent.setAction("com.hector.nativewechat.ACTION_REDIRECT_INTENT");
            // Setting the package limits delivery of the broadcast to receivers inside this app.
            launchIntent.setPackage(getPackageName());
            launchIntent.putExtra("intent", intent);
            sendBroadcast(launchIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
