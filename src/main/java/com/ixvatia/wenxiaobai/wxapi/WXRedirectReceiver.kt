/*
 * Each broadcast carries the WeChat intent nested in its "intent" extra, which a fresh API object
 * parses and dispatches to the handler below. Requests and responses other than the pay command
 * are dropped.
 */
package com.ixvatia.wenxiaobai.wxapi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import eventbus.EventTracker

/**
 * Receives the WeChat callbacks that WXEntryActivity/WXPayEntryActivity re-broadcast, and posts a pay
 * result's code to "wechat_pay_event" (where the pay implementations wait for it).
 */
class WXRedirectReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        @Suppress("DEPRECATION")
        val wxIntent = intent.getParcelableExtra<Intent>("intent") ?: return
        WXAPIFactory.createWXAPI(context, null, false).handleIntent(wxIntent, object : IWXAPIEventHandler {
            override fun onReq(req: BaseReq?) {}
            override fun onResp(resp: BaseResp?) {
                if (resp?.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                    // errCode is posted as-is; turning it into success, failure or cancel is left
                    // to the code waiting on the event.
                    EventTracker.get("wechat_pay_event", Int::class.java).post(resp.errCode)
                }
            }
        })
    }

    companion object {
        const val ACTION = "com.hector.nativewechat.ACTION_REDIRECT_INTENT"
    }
}
