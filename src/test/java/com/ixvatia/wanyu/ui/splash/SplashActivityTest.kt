/*
 * Checks where SplashActivity sends a user, starting from a fresh-install state reset before each
 * test. launch() builds the splash and takes the intent it started, from the splash or, failing
 * that, from the application. It returns that intent's class name together with its login-source
 * extra.
 */
package com.ixvatia.wanyu.ui.splash

import com.ixvatia.login.manager.LoginStateManager
import com.ixvatia.utils.KeyValueStore
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.User
import com.ixvatia.wanyu.manager.UserManager
import com.ixvatia.wanyu.ui.WYMainActivity
import com.ixvatia.wanyu.ui.agreement.AgreementActivity
import com.ixvatia.wanyu.ui.agreement.AgreementPage
import com.ixvatia.wanyu.ui.guida.NewUserGuidaActivity
import com.ixvatia.wanyu.ui.login.LoginHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Before
    fun freshInstall() {
        // Fresh install: no login, no login history, the guide not shown and no recorded day for
        // the tourist page.
        UserManager.saveLoginInfo(null)
        KeyValueStore.getInstance().putBoolean(LoginStateManager.KEY_LOGIN_HISTORY, false)
        KeyValueStore.getInstance().putBoolean(LoginHelper.KEY_GUIDE_SHOWN, false)
        KeyValueStore.getInstance().putString(TouristGuideHelper.KEY_LAST_SHOWN_DAY, null)
    }

    /** Launches the splash and returns the screen it opened (and its login-page source, if any). */
    private fun launch(): Pair<String?, Int> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(true, splash.isFinishing)
        // The source is -1 when there is no intent or no such extra.
        return next?.component?.className to (next?.getIntExtra(AgreementActivity.SOURCE_OF_LOGIN_TYPE_KEY, -1) ?: -1)
    }

    @Test
    fun firstInstallOpensTheGuideThenUnknownUserGetsTheLoginPage() {
        assertEquals(NewUserGuidaActivity::class.java.name, launch().first)
        LoginHelper.markGuideShown()
        // Once the guide is marked shown, a user with no login gets AgreementActivity with the
        // Default source.
        assertEquals(AgreementActivity::class.java.name to AgreementPage.Default.code, launch())
    }

    @Test
    fun signedInUserGoesToMain() {
        UserManager.saveLoginInfo(LoginInfoResp("t1", User(userId = "u1", isTourist = false)))
        assertEquals(WYMainActivity::class.java.name, launch().first)
    }

    @Test
    fun touristGetsTheDailyLoginPageOnceADay() {
        UserManager.saveLoginInfo(LoginInfoResp("t2", User(userId = "u2", isTourist = true)))
        assertEquals(AgreementActivity::class.java.name to AgreementPage.TouristDaily.code, launch())
        // A second launch in the same test goes straight to main, so the daily page does not
        // repeat.
        assertEquals(WYMainActivity::class.java.name, launch().first)
    }
}
