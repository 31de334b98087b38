package com.ixvatia.wanyu.init.push

import android.content.Intent
import android.net.Uri
import com.ixvatia.wanyu.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import router.DeepLinkRouter

@RunWith(RobolectricTestRunner::class)
class DeepLinkActivityTest {

    @Test
    fun linkWithoutMainScreenIsKeptAndTheAppStarts() {
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        DeepLinkActivity.start(from, "wxb://router/topic/detail?id=7")
        val intent: Intent = shadowOf(from).nextStartedActivity
        val link = Robolectric.buildActivity(DeepLinkActivity::class.java, intent).setup().get()
        assertEquals(true, link.isFinishing)
        assertEquals(SplashActivity::class.java.name, shadowOf(link).nextStartedActivity.component?.className)
        assertEquals(Uri.parse("wxb://router/topic/detail?id=7"), DeepLinkRouter.consumePendingUri())
    }
}
