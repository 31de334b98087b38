package com.ixvatia.wy.coins.rn

import android.content.Intent
import com.facebook.react.ReactRootView
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import com.ixvatia.core.react_native_bridge.ui.ReactNativeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import uz.PageSource
import uz.RouteNavigator

@RunWith(RobolectricTestRunner::class)
class RNContainerActivityTest {

    @Test
    fun coinCentreRouteOpensTheContainerWithAReactRootView() {
        val app = RuntimeEnvironment.getApplication()
        // The device's native library folder (SoLoader reads it); Robolectric leaves it unset.
        app.applicationInfo.nativeLibraryDir = app.filesDir.absolutePath
        // React Native's feature flags, read without their native library (not loadable in a JVM).
        ReactNativeFeatureFlagsForTests.setUp()
        RouteNavigator.navigate(app, PageSource.WenXiaobai_CoinCenter)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(RNContainerActivity::class.java.name, intent.component?.className)

        val controller = Robolectric.buildActivity(RNContainerActivity::class.java, intent).setup()
        ShadowLooper.idleMainLooper()
        val activity = controller.get()
        assertFalse(activity.isFinishing)
        val delegate = activity.delegate
        assertNotNull(delegate)
        assertTrue(delegate!!.getRootView() is ReactRootView)
        assertNotNull(activity.getVoiceRecognizer())
        controller.pause().stop().destroy()
    }

    @Test
    fun withoutAModuleNameTheContainerCloses() {
        val intent = Intent(RuntimeEnvironment.getApplication(), RNContainerActivity::class.java)
        val activity = Robolectric.buildActivity(RNContainerActivity::class.java, intent).create().get()
        assertTrue(activity.isFinishing)
        assertEquals(null, activity.delegate)
        assertEquals("moduleName", ReactNativeActivity.MODULE_NAME)
    }
}
