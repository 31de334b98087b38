/*
 * Runs the whole account-cancel flow against the backend. A user is signed in through
 * LoginRepository with the code the backend issued, and CancelAccountActivity is opened. Ticking
 * the box and tapping next shows the code fragment, and typing the issued code into
 * PhoneCodeLayout passes the first check. A second full code and a dialog confirmation then delete
 * the account. The test ends by checking that the backend no longer holds the user, that
 * AgreementActivity is started, and that once it is created nobody is logged in.
 */
package com.ixvatia.wanyu.ui.login

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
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
import com.ixvatia.wanyu.ui.agreement.AgreementActivity
import kotlinx.coroutines.runBlocking
import network.ServiceFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CancelAccountActivityTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun start() {
        backend = BackendStandIn.launch()
    }

    @After
    fun stop() = backend.shutdown()

    /**
     * Idles the main looper every 20 ms until done returns true or ten seconds pass. It returns
     * quietly on timeout, so the next assertion is what reports the failure.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun checkedCodeCancelsTheAccountAndSignsOut() {
        val phone = "13900000031"
        val repository = LoginRepository(LoginRemoteDataSource(ServiceFactory.create(ApiService::class.java)))
        // runBlocking because the repository calls suspend. code asks the backend to issue a code
        // for the phone, and issuedCode then reads that code for login.
        val login = runBlocking {
            repository.code(phone)
            (repository.login(phone, backend.account.issuedCode(phone)!!) as ApiResponse.HttpSuccessResponse<BaseResponse<LoginInfoResp>>).body
        }
        // Saves the login so the page acts for this user. The user id is kept to look the user up
        // on the backend at the end.
        UserManager.saveLoginInfo(login.data)
        val userId = UserManager.getUserId()

        val page = Robolectric.buildActivity(CancelAccountActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val root = page.findViewById<View>(android.R.id.content)
        root.findViewById<android.widget.CheckBox>(com.ixvatia.wanyu.R.id.check).isChecked = true
        root.findViewById<View>(com.ixvatia.wanyu.R.id.next_btn).performClick()
        // Waits until the container shows CancelAccountCodeFragment, which appears after the next
        // tap.
        awaitMain { page.supportFragmentManager.findFragmentById(R.id.fragment_container_view) is CancelAccountCodeFragment }

        val code = page.supportFragmentManager.findFragmentById(R.id.fragment_container_view)!!.requireView()
        val boxes = code.findViewById<PhoneCodeLayout>(R.id.layout_code)
        // Types each digit of the issued code into its own box; the full code enables the button.
        backend.account.issuedCode(phone)!!.forEachIndexed { i, c -> boxes.editTexts[i].setText(c.toString()) }
        val button = code.findViewById<View>(R.id.cancel_account_btn)
        assertTrue(button.isEnabled)
        button.performClick()
        // Waits until the backend has used up the issued code and the button shows the delete
        // label, which marks the page's second step.
        awaitMain { backend.account.issuedCode(phone) == null && (button as android.widget.Button).text == page.getString(com.ixvatia.wanyu.R.string.setting_cancel_account_btn_delete) }

        // The delete button, too, waits for a full code.
        assertFalse(button.isEnabled)
        "123456".forEachIndexed { i, c -> boxes.editTexts[i].setText(c.toString()) }
        assertTrue(button.isEnabled)
        // This tap opens a confirmation dialog, and the account is only deleted from its positive
        // button.
        button.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // peekNextStartedActivity leaves the intent queued, so it can be read again below.
        awaitMain { shadowOf(page).peekNextStartedActivity() != null }
        assertNull(backend.users[userId])

        val next = shadowOf(page).nextStartedActivity
        assertEquals(AgreementActivity::class.java.name, next.component?.className)
        // The login state is checked only after AgreementActivity has been created from the
        // started intent.
        Robolectric.buildActivity(AgreementActivity::class.java, next).create()
        assertFalse(UserManager.isLoggedIn())
    }
}
