/*
 * Checks the React Native container that hosts the coin centre. Navigating to the coin-centre page
 * source starts RNContainerActivity, which builds a delegate with a ReactRootView and a voice
 * recognizer. An intent without a module name makes the activity finish with no delegate. Every
 * test that starts the container first sets the native library folder and the React Native feature
 * flags. One test reaches an Expo module through the package list the container registered, and
 * the last checks the bundle cache's update decision on its own.
 */
package com.ixvatia.wy.coins.rn

import android.content.Intent
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import com.ixvatia.core.react_native_bridge.ui.ReactNativeActivity
import com.ixvatia.reactnative.core.BundleCacheManager
import com.ixvatia.reactnative.core.entities.RemoteBundleDetail
import com.ixvatia.reactnative.core.entities.YSRNBundleInfo
import expo.modules.ExpoModulesPackage
import expo.modules.adapters.react.NativeModulesProxy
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
import java.io.File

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
        // The route only records the start; the activity is then built from that intent, so its
        // extras are exactly what the route set.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(RNContainerActivity::class.java.name, intent.component?.className)

        val controller = Robolectric.buildActivity(RNContainerActivity::class.java, intent).setup()
        // Runs work the container posted to the main looper during setup, before its delegate is
        // inspected.
        ShadowLooper.idleMainLooper()
        val activity = controller.get()
        assertFalse(activity.isFinishing)
        val delegate = activity.delegate
        assertNotNull(delegate)
        assertTrue(delegate!!.getRootView() is ReactRootView)
        assertNotNull(activity.getVoiceRecognizer())
        // Ends the activity's lifecycle in order instead of leaving it resumed after the test.
        controller.pause().stop().destroy()
    }

    @Test
    fun withoutAModuleNameTheContainerCloses() {
        val intent = Intent(RuntimeEnvironment.getApplication(), RNContainerActivity::class.java)
        // create() is enough because the missing module name makes the activity finish during
        // onCreate.
        val activity = Robolectric.buildActivity(RNContainerActivity::class.java, intent).create().get()
        assertTrue(activity.isFinishing)
        assertEquals(null, activity.delegate)
        // Pins the intent extra key name to "moduleName".
        assertEquals("moduleName", ReactNativeActivity.MODULE_NAME)
    }

    /** The page's React host registers the app's Expo modules, so a page's call reaches ApkUpdaterModule. */
    @Test
    fun aPagesCallReachesAnExpoModuleThroughTheRegisteredPackageList() {
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.nativeLibraryDir = app.filesDir.absolutePath
        ReactNativeFeatureFlagsForTests.setUp()
        RouteNavigator.navigate(app, PageSource.WenXiaobai_CoinCenter)
        val activity = Robolectric.buildActivity(RNContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        // Each !! fails the test with a NullPointerException if the delegate, root view or
        // instance manager is missing.
        val packages = activity.delegate!!.getRootView()!!.reactInstanceManager!!.packages
        // Exactly one ExpoModulesPackage must be registered, and it must create exactly one native
        // module, the NativeModulesProxy; single() fails otherwise.
        val proxy = packages.filterIsInstance<ExpoModulesPackage>().single()
            .createNativeModules(BridgeReactContext(app)).single() as NativeModulesProxy

        // What the page's NativeModulesProxy.ApkUpdaterModule.getVersionCode() sends over the bridge.
        var versionCode: Any? = null
        // callMethod dispatches by module name and method name, with an empty argument array. The
        // promise's resolve callback stores its first argument, and its reject callback is null.
        proxy.callMethod("ApkUpdaterModule", "getVersionCode", JavaOnlyArray(), PromiseImpl(Callback { versionCode = it[0] }, null))
        assertEquals(7060000, versionCode)
    }

    /** With no stored remote detail, a complete slot is compared with the given remote version. */
    @Test
    fun updateCheckWithoutAStoredRemoteDetailComparesWithTheGivenOne() {
        // The slot is prepared by hand: a version.json marked complete at 1.0.0 and an empty
        // coins.bundle file.
        BundleCacheManager.init(RuntimeEnvironment.getApplication())
        val slot = File(BundleCacheManager.getPrimaryPath("coins")).apply { mkdirs() }
        File(slot, "version.json").writeText("""{"complete":true,"version":"1.0.0"}""")
        File(slot, "coins.bundle").writeText("")
        // Only the version is set, 1.0.1 against the slot's 1.0.0, so needUpdate is expected to
        // return true.
        val remote = RemoteBundleDetail("1.0.1", "", "", "", "", false)
        // The null second argument is the "no stored remote detail" case the test name describes.
        assertTrue(YSRNBundleInfo("coins", null).needUpdate(remote))
    }
}
