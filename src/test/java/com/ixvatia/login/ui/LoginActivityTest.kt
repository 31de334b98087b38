/*
 * Exercises LoginActivity's phone-and-code login and PhoneCodeLayout's delete handling against the
 * backend launched before each test. start clears any saved login after launching, so every test
 * begins signed out. Each login test enters a number on the phone page, waits for
 * LoginCodeFragment and types, through typeCode, the code the backend issued for that number. The
 * tests check that a wrong code clears the boxes without signing anyone in, and that the route
 * from the verify-phone popup ends by opening WYMainActivity. A last test checks that a delete key
 * in an empty box removes only the previous digit.
 */
package com.ixvatia.login.ui

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.common.view.PhoneCodeLayout
import com.ixvatia.login.R
import com.ixvatia.wanyu.manager.UserManager
import com.ixvatia.wanyu.ui.WYMainActivity
import com.ixvatia.wanyu.view.VerifyPhoneNumberPopupView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun start() {
        backend = BackendStandIn.launch()
        UserManager.saveLoginInfo(null)
    }

    @After
    fun stop() = backend.shutdown()

    /**
     * Polls for up to ten seconds with 20 ms sleeps; a timeout returns quietly, and the assertion
     * that follows reports the failure.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun FragmentActivity.page() = supportFragmentManager.findFragmentById(R.id.fragment_container_view)

    /** Types [code] into the code page; returns its code boxes. */
    private fun FragmentActivity.typeCode(code: String): PhoneCodeLayout {
        val layout = page()!!.requireView().findViewById<PhoneCodeLayout>(R.id.layout_code)
        // Box i gets character i, so a code longer than the number of boxes would index past
        // editTexts.
        code.forEachIndexed { i, c -> layout.editTexts[i].setText(c.toString()) }
        return layout
    }

    @Test
    fun phoneCodeLoginKeepsTheSessionAndRefusesAWrongCode() {
        val page = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        ShadowLooper.idleMainLooper()
        val phoneView = page.page()!!.requireView().findViewById<EditText>(R.id.phone)
        phoneView.setText("13900000011")
        page.page()!!.requireView().findViewById<android.view.View>(R.id.next_btn).performClick()
        awaitMain { page.page() is LoginCodeFragment }
        // The !! fails the test if the backend issued no code for this number.
        val issued = backend.account.issuedCode("13900000011")!!

        // A wrong code is refused: the boxes are cleared and nobody is signed in.
        val boxes = page.typeCode(if (issued == "111111") "222222" else "111111")
        // The wrong code is chosen to differ from the issued one: 222222 when the issued code is
        // 111111, otherwise 111111. Waiting for the boxes to empty keeps the sign-in check from
        // running before the refusal.
        awaitMain { boxes.code.isEmpty() }
        assertEquals("", boxes.code)
        assertFalse(UserManager.isLoggedIn())

        // The same code page takes the issued code, and the page finishing marks the login as
        // done.
        page.typeCode(issued)
        awaitMain { page.isFinishing }
        assertTrue(UserManager.isLoggedIn())
        assertEquals("13900000011", UserManager.getUserInfo()?.phone)
    }

    /** The verify-phone popup opens the login page; after the phone login the main screen opens. */
    @Test
    fun phoneLoginFromTheVerifyPopupOpensMain() {
        val app = RuntimeEnvironment.getApplication()
        // The popup is shown over a plain AppCompatActivity, and its button's LoginActivity intent
        // is read back as the application's next started activity.
        val host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        VerifyPhoneNumberPopupView.showVerifyPhoneNumberPopup(host)
        ShadowLooper.idleMainLooper()
        host.window.decorView.findViewById<android.view.View>(com.ixvatia.wanyu.R.id.btVerifyPhoneNumberContent).performClick()
        val page = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        // A further 300 ms of idling, as in the other login tests, lets the phone page settle
        // before text is entered.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS)
        page.page()!!.requireView().findViewById<EditText>(R.id.phone).setText("13900000012")
        page.page()!!.requireView().findViewById<android.view.View>(R.id.next_btn).performClick()
        awaitMain { page.page() is LoginCodeFragment }

        page.typeCode(backend.account.issuedCode("13900000012")!!)
        awaitMain { page.isFinishing }
        // Drains every intent the application has started, because the main screen need not come
        // first; the list is printed if the assertion fails.
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(opened.toString(), WYMainActivity::class.java.name in opened)
    }

    /** One delete key from the keyboard in an empty box clears only the box before it. */
    @Test
    fun keyboardDeleteInAnEmptyBoxClearsOnlyThePreviousBox() {
        // windowFocusChanged(true) gives the host window focus before the layout is set as its
        // content.
        val host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().windowFocusChanged(true).get()
        val layout = PhoneCodeLayout(host, Robolectric.buildAttributeSet().build())
        host.setContentView(layout)
        "123".forEachIndexed { i, c -> layout.editTexts[i].setText(c.toString()) }
        // Sends the delete through the input connection of the still-empty box 3, as a soft
        // keyboard would, while boxes 0 to 2 hold 1, 2 and 3.
        layout.editTexts[3].onCreateInputConnection(EditorInfo())!!.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        ShadowLooper.idleMainLooper()
        // Only the 3 in box 2 is removed, leaving 12.
        assertEquals("12", layout.code)
    }
}
