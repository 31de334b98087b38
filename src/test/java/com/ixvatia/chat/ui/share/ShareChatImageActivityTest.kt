package com.ixvatia.chat.ui.share

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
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

    /** C13: the share page loads the chat's share URL and shares its image through the system sheet. */
    @Test
    fun loadsSharePageAndSharesImage() {
        val url = "http://127.0.0.1:1/share/session/image?shareId=c1"
        val intent = Intent(RuntimeEnvironment.getApplication(), ShareChatImageActivity::class.java)
            .putExtra(ShareChatImageActivity.URL_KEY, url)
        val activity = Robolectric.buildActivity(ShareChatImageActivity::class.java, intent).setup().get()
        assertEquals(url, shadowOf(activity.binding.chatWebView).lastLoadedUrl)

        // The page's capture, as the WebView would draw it.
        ShareChatImageActivity.sharedBitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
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
