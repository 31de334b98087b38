/*
 * Drives ChangePhoneActivity through its two steps: verifying the current number, then verifying
 * the new one. signIn logs in through LoginRepository with the code the backend issued and saves
 * the result in UserManager, so the activity starts with a signed-in user. verify types a number
 * on the phone page and fills the code page with the issued code. After the first verify the
 * activity's step must become ChangeStep.NEW with a ChangePhoneFragment shown. The tests check the
 * swapped number both in UserManager and on the backend, and that a number held by another account
 * brings up the popup and returns to the new-number step.
 */
package com.ixvatia.login.ui

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import api.ApiService
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.common.view.PhoneCodeLayout
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.login.R
import com.ixvatia.wanyu.data.BaseResponse
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.LoginRemoteDataSource
import com.ixvatia.wanyu.data.login.LoginRepository
import com.ixvatia.wanyu.manager.UserManager
import kotlinx.coroutines.runBlocking
import network.ServiceFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ChangePhoneActivityTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun start() {
        backend = BackendStandIn.launch()
    }

    @After
    fun stop() = backend.shutdown()

    /**
     * Same bounded poll as the other login tests: up to ten seconds, 20 ms between rounds, with no
     * failure on timeout.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun FragmentActivity.page() = supportFragmentManager.findFragmentById(R.id.fragment_container_view)

    /** Enters [phone] on the phone page and waits for the code page, then types the issued code. */
    private fun FragmentActivity.verify(phone: String) {
        // This does not wait for the phone page itself, so callers first idle after setup or wait
        // for ChangePhoneFragment.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS) // as a user: the page has shown its keyboard
        val phonePage = page()!!
        phonePage.requireView().findViewById<EditText>(R.id.phone).setText(phone)
        phonePage.requireView().findViewById<View>(R.id.next_btn).performClick()
        awaitMain { page() is ChangeCodeFragment }
        val boxes = page()!!.requireView().findViewById<PhoneCodeLayout>(R.id.layout_code)
        backend.account.issuedCode(phone)!!.forEachIndexed { i, c -> boxes.editTexts[i].setText(c.toString()) }
    }

    private fun signIn(phone: String) {
        // Builds the repository directly on an ApiService from ServiceFactory, so the sign-in
        // skips the login screens.
        val repository = LoginRepository(LoginRemoteDataSource(ServiceFactory.create(ApiService::class.java)))
        // A code is requested before logging in, because the login uses the code the backend
        // issued for that request; the cast fails the test unless the login succeeded.
        val login = runBlocking {
            repository.code(phone)
            (repository.login(phone, backend.account.issuedCode(phone)!!) as ApiResponse.HttpSuccessResponse<BaseResponse<LoginInfoResp>>).body
        }
        // Saving login.data makes UserManager report this user and token, and the later assertions
        // compare against them.
        UserManager.saveLoginInfo(login.data)
    }

    @Test
    fun oldNumberIsVerifiedThenTheNewOneReplacesIt() {
        signIn("13900000041")

        val page = Robolectric.buildActivity(ChangePhoneActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        page.verify("13900000041")
        // Waits until the activity has moved to the new-number step and shows a phone page again.
        awaitMain { page.step == ChangeStep.NEW && page.page() is ChangePhoneFragment }

        page.verify("13900000042")
        awaitMain { page.isFinishing }
        assertTrue(page.isFinishing)
        assertEquals("13900000042", UserManager.getUserInfo()?.phone)
        // The new number must appear both in the locally saved user info and in the backend's
        // record for the same user id.
        assertEquals("13900000042", backend.users[UserManager.getUserId()]?.get("phone"))
    }

    /** A new number bound to another account brings up the popup, whose "bind another number" returns to the new-number step. */
    @Test
    fun bindAnotherNumberReturnsToTheNewNumberStep() {
        // This account owns 13900000044 first, so changing to that number runs into a conflict.
        backend.createUser("13900000044")
        signIn("13900000043")
        val page = Robolectric.buildActivity(ChangePhoneActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        page.verify("13900000043")
        awaitMain { page.step == ChangeStep.NEW && page.page() is ChangePhoneFragment }

        page.verify("13900000044")
        awaitMain { page.window.decorView.all().any { it is BindExistPhonePopupView } }
        page.window.decorView.all().filterIsInstance<BindExistPhonePopupView>().single()
            .findViewById<View>(R.id.tvBindOtherCellPhone).performClick()
        awaitMain { page.page() is ChangePhoneFragment }
        assertTrue(page.page() is ChangePhoneFragment)
        assertEquals(ChangeStep.NEW, page.step)
        // The signed-in user's number on the backend stays at the old one, because the conflicting
        // change was not applied.
        assertEquals("13900000043", backend.users[UserManager.getUserId()]?.get("phone"))
    }

    /**
     * Depth-first list of this view and all its descendants, used to find the popup in the
     * window's decor view.
     */
    private fun View.all(): List<View> =
        listOf(this) + ((this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
}
