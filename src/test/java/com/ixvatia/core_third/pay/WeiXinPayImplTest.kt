/*
 * Covers the PayManager.CHANNEL_WECHAT channel and the PayService order calls against the backend.
 * In the first test, startPay must end with success false and code 6003 without creating an order.
 * In the second, createOrder returns a valid order, and queryOrder reports unpaid until markPaid
 * is called, then paid.
 */
package com.ixvatia.core_third.pay

import androidx.appcompat.app.AppCompatActivity
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.backend.p6
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import com.ixvatia.core_third.pay.data.WxPayOrderReq
import com.ixvatia.http.internal.adapter.response.ApiResponse
import inject.Injector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import payapi.PayService
import paychannel.SelectionState
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WeiXinPayImplTest {
    private val backend = BackendStandIn.launch()

    @After
    fun stop() = backend.shutdown()

    /**
     * Collects the SelectionState callbacks; only onPayResult counts down done, so pay() waits for
     * the final result.
     */
    private class Result : SelectionState {
        val done = CountDownLatch(1)
        var success: Boolean? = null
        var code: Int? = null
        val steps = mutableListOf<String>()
        override fun onCreateOrderStart() { steps.add("create") }
        override fun onCreateOrderSuccess(data: String) { steps.add("created") }
        override fun onLaunchWeChatPay() { steps.add("wechat") }
        override fun onPayResult(success: Boolean, message: String, code: Int?) {
            this.success = success; this.code = code; done.countDown()
        }
    }

    private fun pay(orderId: String): Result {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val result = Result()
        // channel() can return null, and !! throws in that case; the map passes the orderId.
        PayManager.channel(PayManager.CHANNEL_WECHAT)!!.startPay(activity, mapOf("orderId" to orderId), result)
        // Alternates idling the main looper with 50 ms waits on the latch, for up to 100 rounds
        // (about 5 s); if no result comes, success and code stay null.
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (result.done.await(50, TimeUnit.MILLISECONDS)) break
        }
        return result
    }

    @Test
    fun withoutWeChatThePaymentFailsBeforeAnyOrder() {
        val result = pay("biz-1")
        assertEquals(false, result.success)
        assertEquals(6003, result.code)
        // With no order under biz-1 on the backend, the failure must have come before an order was
        // created.
        assertFalse(backend.p6.orders.containsKey("biz-1"))
    }

    /** The backend's orders: created for a business order, and unpaid until paid (the stand-in never pays). */
    @Test
    fun backendOrderIsCreatedAndAnswersUnpaid() = runBlocking {
        // Uses the PayService from Injector directly, without PayManager; each call returns an
        // ApiResponse, and the cast fails unless it is Success.
        val service = Injector.get(PayService::class.java)
        val created = service.createOrder(WxPayOrderReq("biz-2")) as ApiResponse.Success
        assertTrue(created.body.data.isValid())
        val query = service.queryOrder("biz-2") as ApiResponse.Success
        assertFalse(query.body.data.isPaySuc())
        // Changes the backend's record so that the next query must report the order as paid.
        backend.p6.markPaid("biz-2")
        assertTrue((service.queryOrder("biz-2") as ApiResponse.Success).body.data.isPaySuc())
    }
}
