/*
 * Builds a YSRNMessageChannel on a bridge context and wires it to SupportMethodRegistry through
 * the handler lambda below. The channel is told which method names it supports. For each supported
 * request, the lambda looks up the registry entry and runs it against a provider that records
 * toasts. Requests are maps with a header (method, type, message_id) and a body (error_code,
 * data). A request for a method outside the list must never reach the handler.
 */
package com.ixvatia.reactnative.core.bridge

import android.app.Activity
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.BridgeReactContext
import com.ixvatia.core.react_native_bridge.delegate.ReactNativePageHost
import com.ixvatia.reactnative.core.ReactNativeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import supportmethod.SupportMethodRegistry
import supportmethod.SupportMethodsProvider
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class YSRNMessageChannelTest {

    private fun request(method: String, id: String, data: JavaOnlyMap) = JavaOnlyMap.of(
        "header", JavaOnlyMap.of("method", method, "type", "request", "message_id", id),
        "body", JavaOnlyMap.of("error_code", 0, "data", data)
    )

    /** The channel hands a supported request to the registry's handler, as ReactNativeDelegate wires it. */
    @Test
    fun supportedRequestReachesItsNativeMethodAndOthersDoNot() {
        ReactNativeEnvironment.init()
        val channel = YSRNMessageChannel(BridgeReactContext(RuntimeEnvironment.getApplication()))
        val toasts = mutableListOf<Map<String, Any?>>()
        val provider = object : SupportMethodsProvider {
            override fun showToast(data: Map<String, Any?>) {
                toasts.add(data)
            }
        }
        val answered = CountDownLatch(1)
        val handled = mutableListOf<String>()
        // The handler receives the method name, its params, the resend flag, a resend callback and
        // an error callback. Wrapping resend lets the test count down once the native method
        // answers.
        channel.setupWithSupportMethods(SupportMethodRegistry.methodNames().toTypedArray()) { method, params, shouldResend, resend, error ->
            handled.add(method)
            // find cannot return null here as long as the channel forwards only registered names,
            // which the handled assertion below checks.
            SupportMethodRegistry.find(method)!!.handle(params, shouldResend, {
                resend?.invoke(it)
                answered.countDown()
            }, error, provider)
        }

        // showToast and showNativeAlert are registry names; openWallet is not, and its request
        // below is expected to be ignored.
        assertTrue(channel.supportMethod("showToast"))
        assertTrue(channel.supportMethod("showNativeAlert"))
        assertFalse(channel.supportMethod("openWallet"))

        channel.sendToNative(request("openWallet", "m0", JavaOnlyMap.of("amount", 1)))
        channel.sendToNative(request("showToast", "m1", JavaOnlyMap.of("content", "hi", "type", "toast")))
        // Only showToast answers, so one count-down opens the latch. The latch lets the test wait
        // up to five seconds instead of assuming the answer is synchronous; false means no answer
        // arrived in that time.
        assertTrue(answered.await(5, TimeUnit.SECONDS))
        assertEquals(listOf("showToast"), handled)
        assertEquals("hi", toasts.single()["content"])
        channel.setdown()
    }
}
