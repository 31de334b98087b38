/*
 * On every broadcast, whatever its action, registers the app with the WeChat open SDK.
 */
package com.ixvatia.wenxiaobai.wxapi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.tencent.mm.opensdk.openapi.WXAPIFactory

class AppRegister:BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Passing false turns off the SDK's signature check.
        val api = WXAPIFactory.createWXAPI(context, null, false)
        api.registerApp("YOUR_WECHAT_APP_ID")
    }

}
