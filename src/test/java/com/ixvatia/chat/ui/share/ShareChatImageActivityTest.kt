package com.ixvatia.chat.ui.share

import android.content.Intent
import android.net.Uri
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ShareChatImageActivityTest {

    /**
     * The share page loads the chat's share URL and shares its capture through the system sheet; the
     * capture, asked for off the main thread, draws the WebView on the main thread.
     */
    @Test
    fun loadsSharePageAndSharesImage() {
        val url = "http://127.0.0.1:1/share/session/image?shareId=c1"
        val intent = Intent(RuntimeEnvironment.getApplication(), ShareChatImageActivity::class.java)
            .putExtra(ShareChatImageActivity.URL_KEY, url)
        val activity = Robolectric.buildActivity(ShareChatImageActivity::class.java, intent).setup().get()
        assertEquals(url, shadowOf(activity.binding.chatWebView).lastLoadedUrl)

        // The page as shown once loaded (no page loads here): the WebView is laid out and captured.
        ShareChatImageActivity.sharedBitmap = null
        activity.binding.chatWebView.apply {
            visibility = View.VISIBLE
            measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            layout(0, 0, 600, 800)
        }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) // past the buttons' 600 ms tap limit
        activity.binding.layoutShareChat.layoutSystem.performClick()
        val end = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertNotNull(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertTrue(activity.isFinishing)
        assertEquals(ShareChatImageActivity.RESULT_SHARED, shadowOf(activity).resultCode)
    }
}
