/*
 * Shows a LoginPopupView over a plain AppCompatActivity, with a SIM operator and line number set
 * on the shadow telephony service. It ticks the agreement box, taps the phone button, then polls
 * until the host starts WYMainActivity. The test checks that the user is then in normal login and
 * that the SIM number is saved as the phone.
 */
package com.ixvatia.wanyu.ui.login

import android.content.Context
import android.telephony.TelephonyManager
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.manager.UserManager
import com.ixvatia.wanyu.ui.WYMainActivity
import login.LoginManager
import org.junit.After
import org.junit.Assert.assertEquals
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
class LoginPopupViewTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun start() {
        backend = BackendStandIn.launch()
        // Each test starts signed out.
        UserManager.saveLoginInfo(null)
    }

    @After
    fun stop() = backend.shutdown()

    @Test
    fun oneKeyLoginFromTheSheetOpensMain() {
        val telephony = RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(telephony).setSimOperator("46001")
        shadowOf(telephony).setLine1Number("13900000000")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = LoginPopupView(host, true, null)
        sheet.show()
        // Runs what show posted, so the sheet's views exist before they are looked up.
        ShadowLooper.idleMainLooper()
        // The agreement box is ticked before the phone button is tapped.
        sheet.findViewById<CheckBox>(R.id.cbLoginPopupViewAgreement).isChecked = true
        sheet.findViewById<android.view.View>(R.id.btLoginPopupPhone).performClick()

        // Polls for up to ten seconds, idling the main looper every 20 ms, for the first activity
        // the host starts. next stays null on timeout, and the check below then fails.
        val end = System.currentTimeMillis() + 10_000
        var next: String? = null
        while (next == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            next = shadowOf(host).nextStartedActivity?.component?.className
            Thread.sleep(20)
        }
        assertEquals(WYMainActivity::class.java.name, next)
        assertTrue(LoginManager.isNormalLogin())
        assertEquals("13900000000", UserManager.getUserInfo()?.phone)
    }
}
