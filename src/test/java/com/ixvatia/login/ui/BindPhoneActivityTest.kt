/*
 * Drives BindPhoneActivity for a signed-in user through two binds against the backend launched
 * before each test. bind waits for the BindPhoneFragment, enters the number, and types the code
 * the backend issued into the BindCodeFragment's boxes. The first number already belongs to
 * another account and must bring up BindExistPhonePopupView. The popup's other-number entry leads
 * to a second bind, which finishes the activity and leaves the user, the token and the account
 * count unchanged.
 */
package com.ixvatia.login.ui

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.common.view.PhoneCodeLayout
import com.ixvatia.login.R
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.User
import com.ixvatia.wanyu.manager.UserManager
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
class BindPhoneActivityTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun start() {
        backend = BackendStandIn.launch()
    }

    @After
    fun stop() = backend.shutdown()

    private fun awaitMain(done: () -> Boolean) {
        // Polls for up to ten seconds, idling the main looper and sleeping 20 ms between checks.
        // On timeout it returns without failing, so the assertions after it report the failure.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /**
     * Lists this view and every descendant, depth first, so a popup attached to the window's decor
     * view can be found.
     */
    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    private fun FragmentActivity.page() = supportFragmentManager.findFragmentById(R.id.fragment_container_view)

    /** Enters [phone], waits for the code page and types the code the stand-in sent. */
    private fun FragmentActivity.bind(phone: String) {
        awaitMain { page() is BindPhoneFragment && page()!!.view != null }
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS) // as a user: the page has shown its keyboard
        page()!!.requireView().findViewById<EditText>(R.id.phone).setText(phone)
        page()!!.requireView().findViewById<View>(R.id.next_btn).performClick()
        awaitMain { page() is BindCodeFragment }
        val boxes = page()!!.requireView().findViewById<PhoneCodeLayout>(R.id.layout_code)
        // Each character of the issued code goes into its own box; the !! fails the test if no
        // code was issued for the number.
        backend.account.issuedCode(phone)!!.forEachIndexed { i, c -> boxes.editTexts[i].setText(c.toString()) }
    }

    /** The account page's bind keeps the signed-in user; a number of another account asks what to do instead. */
    @Test
    fun bindingKeepsTheUserAndANumberBoundElsewhereBringsUpThePopup() {
        // Another account holds this number first, so binding it to the signed-in user runs into a
        // conflict.
        backend.createUser("13900000051")
        val (token, user) = backend.createUser("")
        val userId = user["userId"] as String
        UserManager.saveLoginInfo(LoginInfoResp(token, User(id = userId, userId = userId)))
        val page = Robolectric.buildActivity(BindPhoneActivity::class.java).setup().get()

        page.bind("13900000051")
        awaitMain { page.window.decorView.all().any { it is BindExistPhonePopupView } }
        val popup = page.window.decorView.all().filterIsInstance<BindExistPhonePopupView>().single()
        assertEquals(userId, UserManager.getUserId())

        popup.findViewById<View>(R.id.tvBindOtherCellPhone).performClick()
        page.bind("13900000052")
        awaitMain { page.isFinishing }
        assertTrue(page.isFinishing)
        assertEquals(userId, UserManager.getUserId())
        assertEquals(token, UserManager.getToken())
        assertEquals("13900000052", backend.users.getValue(userId)["phone"])
        // Two accounts are expected: the one created with 13900000051 and the signed-in one, so
        // neither bind created a new account.
        assertEquals(2, backend.users.size)
    }
}
