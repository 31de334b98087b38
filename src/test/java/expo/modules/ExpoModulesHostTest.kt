/*
 * Wraps each module in a ModuleHolder bound to one shared AppContext, calls its functions by name
 * through callNow, and checks either the resolved value or the reject code. The AppContext is
 * built with a callback that appends every event a module sends to events, and the RTC check reads
 * that list later. The order of steps matters: initialize runs before joinChannel, the main looper
 * is idled before the join outcome and events are checked, and currentActivity is set before the
 * phone-login module is wrapped.
 */
package expo.modules

import expo.modules.aliartc.ExpoAliArtcModule
import expo.modules.apkupdater.ApkUpdaterModule
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.ModuleHolder
import expo.modules.pcmstreamplayer.PcmStreamPlayerModule
import expo.modules.phoneautologin.PhoneAutoLoginModule
import expo.modules.qtabtest.ExpoQTABTestModule
import expo.modules.wallechannel.WalleChannelModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Does the host's part: registers each Expo module with an AppContext and calls its functions by name. */
@RunWith(RobolectricTestRunner::class)
class ExpoModulesHostTest {

    /**
     * Keeps only the resolved value or the reject code and drops the message and cause. Both
     * fields stay null if the call never settles.
     */
    private class Result : Promise {
        var value: Any? = null
        var error: String? = null
        override fun resolve(value: Any?) { this.value = value }
        override fun reject(code: String, message: String?, cause: Throwable?) { error = code }
    }

    private val events = mutableListOf<Triple<String, String, Map<String, Any?>?>>()
    private val appContext = AppContext(RuntimeEnvironment.getApplication()) { module, event, body ->
        events.add(Triple(module, event, body))
    }

    /**
     * Returns a fresh Result right after call, so it shows only what had settled by then.
     */
    private fun ModuleHolder.callNow(function: String, vararg args: Any?) = Result().also { call(function, args.toList(), it) }

    @Test
    fun hostCallsEachModulesFunctions() {
        val walle = ModuleHolder(WalleChannelModule(), appContext)
        assertEquals("WalleChannelModule", walle.name)
        assertEquals("main", walle.callNow("getChannelName").value)

        val updater = ModuleHolder(ApkUpdaterModule(), appContext)
        assertEquals(7060000, updater.callNow("getVersionCode").value)
        assertEquals("ERR_FUNCTION_CALL", updater.callNow("installApk", "/nonexistent.apk").error)

        val abTest = ModuleHolder(ExpoQTABTestModule(), appContext)
        // With type NUMBER, the string "1" comes back as the number 1 under the key value.
        val cached = abTest.callNow("fetchABTestFromCache", "p", "1", "NUMBER").value as Map<*, *>
        assertEquals(1, cached["value"])
        assertEquals("ERR_INVALID_TYPE", abTest.callNow("fetchABTestFromServer", "p", "1", "DATE", 100.0).error)

        val player = ModuleHolder(PcmStreamPlayerModule(), appContext)
        assertEquals("idle", player.callNow("getState").value)

        val rtc = ModuleHolder(ExpoAliArtcModule(), appContext)
        assertEquals(null, rtc.callNow("initialize", mapOf("publishLocalVideo" to true)).error)
        val join = rtc.callNow("joinChannel", "token", null)
        ShadowLooper.idleMainLooper()
        assertEquals(null, join.error)
        // The stub engine reports result -1 to its listener on join, and this expects the module
        // to pass that on as its own onJoinChannelResult event.
        assertTrue(events.any { it.first == "ExpoAliArtcModule" && it.second == "onJoinChannelResult" && it.third?.get("result") == -1 })
        rtc.callNow("destroy")

        appContext.currentActivity = org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val phoneLogin = ModuleHolder(PhoneAutoLoginModule(), appContext)
        assertEquals(false, phoneLogin.callNow("isReady").value)
        assertEquals(mapOf("networkType" to "unknown", "carrier" to "unknown"), phoneLogin.callNow("getSimInfo").value)

        assertEquals("ERR_METHOD_NOT_FOUND", walle.callNow("nope").error)
    }
}
