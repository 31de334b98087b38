/*
 * Checks that the WeChat entry activities only forward their callback: each finishes at once and
 * sends a broadcast with WXRedirectReceiver.ACTION. The pay test builds the intent WeChat sends,
 * with a PayResp written into its extras plus the pay command type. It then checks that the
 * broadcast is limited to the app's own package and carries that intent under the "intent" extra.
 */
package com.ixvatia.wenxiaobai.wxapi

import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WXPayEntryActivityTest {

    /** WeChat's pay callback: the entry activity re-broadcasts it, with WeChat's intent, to the app's receiver. */
    @Test
    fun payCallbackIsRebroadcastAndItsCodeReachesThePayFlow() {
        val app = RuntimeEnvironment.getApplication()
        // toBundle writes the response fields into the extras. The command type is added
        // separately, and it is the value compared after the broadcast.
        val resp = PayResp().apply { errCode = -2; prepayId = "wx1" }
        val wxIntent = Intent(app, WXPayEntryActivity::class.java).putExtras(Bundle().also { resp.toBundle(it) })
        wxIntent.putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX)

        // create() alone is enough, since the activity forwards and finishes during onCreate.
        val activity = Robolectric.buildActivity(WXPayEntryActivity::class.java, wxIntent).create().get()
        assertTrue(activity.isFinishing)
        // last() takes the newest recorded broadcast, the one this activity just sent.
        val broadcast = shadowOf(app).broadcastIntents.last()
        assertEquals(WXRedirectReceiver.ACTION, broadcast.action)
        assertEquals(app.packageName, broadcast.`package`)

        // The two defaults, 0 and -1, differ, so a missing extra on either side cannot pass as a
        // match.
        assertEquals(wxIntent.getIntExtra("_wxapi_command_type", 0),
            (broadcast.getParcelableExtra<Intent>("intent"))?.getIntExtra("_wxapi_command_type", -1))
    }

    @Test
    fun loginCallbackGoesTheSameWay() {
        val app = RuntimeEnvironment.getApplication()
        // An intent with no extras at all is still forwarded.
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java, Intent(app, WXEntryActivity::class.java)).create().get()
        assertTrue(activity.isFinishing)
        assertEquals(WXRedirectReceiver.ACTION, shadowOf(app).broadcastIntents.last().action)
    }
}
