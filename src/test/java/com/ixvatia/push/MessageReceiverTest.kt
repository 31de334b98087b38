package com.ixvatia.push

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.google.gson.Gson
import com.ixvatia.push.data.PushNotifyData
import com.tencent.android.tpush.XGPushBaseReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pushclient.PushClientManager

/** A pushed pass-through message becomes a notification that opens its page. */
@RunWith(RobolectricTestRunner::class)
class MessageReceiverTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * This is evaluated on each access, so it reflects every notification posted so far in the
     * test.
     */
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    private fun push(content: String) {
        context.sendBroadcast(
            Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(context.packageName)
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content)
        )
        // Broadcasts are delivered on the main looper, so idling it makes the receiver run before
        // push returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pushedMessageShowsANotificationThatOpensTheDeepLinkPage() {
        val data = PushNotifyData("m1", "chat", null, "新回答", "你的问题有了回答", "wxb://router/chat?id=7", 1L)
        // Uri.encode escapes the JSON so that it stays a single query parameter value.
        push("wxb://push?customContent=" + Uri.encode(Gson().toJson(data)))

        val notification = notifications.single()
        assertEquals("新回答", notification.extras.getString("android.title"))
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals("wxb://push", open.dataString)
        assertEquals(data, Gson().fromJson(open.getStringExtra(PushClientManager.EXTRA_CUSTOM_CONTENT), PushNotifyData::class.java))
        // Resolving through the package manager checks that the manifest's intent filters route
        // this intent to DeepLinkActivity.
        val page = context.packageManager.resolveActivity(open, 0)?.activityInfo?.name
        assertEquals("com.ixvatia.wanyu.init.push.DeepLinkActivity", page)
    }

    @Test
    fun messageWithoutValidPayloadIsDropped() {
        // Three rejected shapes are pushed: no customContent parameter, a parameter that is not
        // JSON, and a URI of another scheme.
        push("wxb://push")
        push("wxb://push?customContent=%7Bnot-json")
        push("mailto:x")
        assertTrue(notifications.isEmpty())
    }
}
