/*
 * Runs phone-code login and phone binding against the BackendStandIn server. Calls go through
 * LoginViewModel and through a LoginRepository built on the ApiService from ServiceFactory. The
 * view model publishes results as LiveData Resource values, so awaitMain keeps the main looper
 * moving until a final value arrives. The backend records the code it issued for each phone, so
 * each test can send a wrong code and then the right one. A code logs in only once, and binding a
 * phone that already belongs to another account is refused with CODE_PHONE_BOUND.
 */
package com.ixvatia.wanyu.data.login

import api.ApiService
import com.ixvatia.backend.AccountRoutes
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.manager.UserManager
import androidx.lifecycle.LiveData
import com.ixvatia.login.ui.vm.LoginViewModel
import com.ixvatia.login.ui.vm.LoginViewModelFactory
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowLooper
import resource.Resource
import network.ServiceFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PhoneCodeLoginTest {

    private lateinit var backend: BackendStandIn
    private lateinit var repository: LoginRepository

    @Before
    fun start() {
        backend = BackendStandIn.launch()
        repository = LoginRepository(LoginRemoteDataSource(ServiceFactory.create(ApiService::class.java)))
    }

    @After
    fun stop() = backend.shutdown()

    /**
     * The cast throws ClassCastException when the call did not end as an HTTP success, so
     * transport or status errors fail the test here.
     */
    private fun <T> body(response: ApiResponse<BaseResponse<T>, *>): BaseResponse<T> =
        (response as ApiResponse.HttpSuccessResponse).body

    /** Runs the main looper until [done] holds (requests run on other threads). */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /**
     * Waits for a final Resource and then casts it to Success. An Error value, or a timeout while
     * the value is still loading, fails the test here.
     */
    private fun <T> LiveData<Resource<T>>.awaitResponse(): T {
        awaitMain { value is Resource.Success || value is Resource.Error }
        return (value as Resource.Success<T>).response
    }

    @Test
    fun onlyTheIssuedCodeLogsInAndOnlyOnce() {
        val viewModel = LoginViewModelFactory().create(LoginViewModel::class.java)
        val phone = "13800000001"
        viewModel.requestTokenByUsername(phone, "86")
        assertTrue(viewModel.tokenResult.awaitResponse().isSuc())
        val issued = backend.account.issuedCode(phone)!!

        // The login page's code step (LoginCodeFragment).
        viewModel.loginWithPassword(phone, if (issued == "123456") "654321" else "123456", areaCode = "86")
        val wrong = viewModel.passwordLoginResult.awaitResponse()
        assertFalse(wrong.isSuc())
        assertEquals(AccountRoutes.CODE_WRONG_SMS, wrong.code)

        viewModel.loginWithPassword(phone, issued, areaCode = "86")
        // passwordLoginResult still holds the earlier failed Success, so awaitResponse alone would
        // return at once. This loop waits for a successful response first.
        awaitMain { (viewModel.passwordLoginResult.value as? Resource.Success)?.response?.isSuc() == true }
        val ok = viewModel.passwordLoginResult.awaitResponse()
        assertTrue(ok.data.token.isNotEmpty())
        assertEquals(phone, ok.data.user?.phone)

        // Reusing the same issued code through the repository must fail, which shows the code is
        // spent after one login.
        runBlocking { assertFalse(body(repository.login(phone, issued)).isSuc()) }
    }

    @Test
    fun bindingAPhoneOfAnotherAccountIsRefusedAsAlreadyBound() = runBlocking {
        val phone = "13800000002"
        // code requests an SMS code for the phone, which the backend then exposes through
        // issuedCode.
        repository.code(phone)
        val owner = body(repository.login(phone, backend.account.issuedCode(phone)!!))
        assertTrue(owner.isSuc())

        // A tourist login gives a second, distinct account. Its login info is saved so that the
        // bindPhone calls below are made for that account.
        val tourist = body(repository.login("guest-device", "guest-device", "tourist"))
        UserManager.saveLoginInfo(tourist.data)
        assertNotEquals(owner.data.user?.userId, tourist.data.user?.userId)

        repository.code(phone)
        // The phone already belongs to the first account, so the bind is refused even with a valid
        // code.
        val refused = body(repository.bindPhone(phone, backend.account.issuedCode(phone)!!))
        assertEquals(AccountRoutes.CODE_PHONE_BOUND, refused.code)

        val other = "13800000003"
        repository.code(other)
        // A wrong code fails first; the issued code then binds the free phone and returns the user
        // with that phone.
        assertFalse(body(repository.bindPhone(other, "000000")).isSuc())
        val bound = body(repository.bindPhone(other, backend.account.issuedCode(other)!!))
        assertTrue(bound.isSuc())
        assertEquals(other, bound.data.user?.phone)
    }
}
