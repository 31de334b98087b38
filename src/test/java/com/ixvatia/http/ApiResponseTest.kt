/*
 * Checks that AppVersionService calls made through ServiceFactory come back as the three
 * ApiResponse kinds. A normal answer gives HttpSuccessResponse, a route answering 404 gives
 * ApiError carrying the code and error body, and a shut-down backend gives NetworkError. The steps
 * must stay in this order, because the same backend and service are reused throughout.
 */
package com.ixvatia.http

import com.ixvatia.backend.BackendStandIn
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.ErrorResponse
import com.ixvatia.xupdate.appupdate.AppVersionService
import com.ixvatia.xupdate.data.AppVersionRequest
import kotlinx.coroutines.runBlocking
import network.ServiceFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiResponseTest {

    @Test
    fun answersMapToSuccessApiErrorAndNetworkError() = runBlocking {
        val backend = BackendStandIn.launch()
        // With the latest version set to Int.MAX_VALUE, the check answers with updateStatus 1, as
        // asserted below.
        backend.latestVersionCode = Int.MAX_VALUE
        val service = ServiceFactory.create(AppVersionService::class.java)

        val ok = service.checkVersion(AppVersionRequest())
        assertTrue(ok is ApiResponse.HttpSuccessResponse)
        assertEquals(1, (ok as ApiResponse.HttpSuccessResponse).body.data?.updateStatus)

        // Overrides the answer for this path, so every later check gets a 404 JSON body with
        // message gone.
        backend.route("app/version/check") { backend.json(404, mapOf("code" to 404, "message" to "gone")) }
        val missing = service.checkVersion(AppVersionRequest())
        assertEquals(404, (missing as ApiResponse.ApiError<ErrorResponse>).code)
        assertEquals("gone", missing.body?.message)

        backend.shutdown()
        assertTrue(service.checkVersion(AppVersionRequest()) is ApiResponse.NetworkError)
    }
}
