/*
 * Reaches the dark-mode screen from the main screen the way a user would, using tapByFinger on the
 * profile entry, the settings gear and the dark-mode row. Each step reads the intent the previous
 * page started and builds the next activity from it. A wrong target therefore fails at its
 * className check before the walk goes on. tearDown undoes the login, the night mode and the
 * backend.
 */
package com.ixvatia.wanyu.ui.setting

import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.backend.allViews
import com.ixvatia.backend.tapByFinger
import com.ixvatia.chat.utils.initWorkManagerOnline
import com.ixvatia.common.view.LoginOrMineView
import com.ixvatia.titlebar.template.TitleBarTemplateImage
import com.ixvatia.wanyu.data.login.LoginInfoResp
import com.ixvatia.wanyu.data.login.User
import com.ixvatia.wanyu.manager.UserManager
import com.ixvatia.wanyu.ui.WYMainActivity
import com.ixvatia.wanyu.ui.mine.MineActivity
import com.ixvatia.wanyu.ui.mine.MineFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import theme.ThemeManager

/** Main screen → profile (its avatar entry) → settings (gear) → dark mode (its row) → dark, all by finger taps. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ProfileToDarkModeByTouchTest {
    /**
     * Launched at construction; JUnit makes a new instance for each test, so each test gets its
     * own backend.
     */
    private val backend = BackendStandIn.launch()

    @After
    fun tearDown() {
        // Pages are forgotten before the mode goes back to follow-system, so that change does not
        // recreate them.
        forgetOpenPages()
        ThemeManager.applyMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        UserManager.saveLoginInfo(null)
        backend.shutdown()
    }

    @Test
    fun profileSettingsAndDarkModeAreReachedAndChosenByTouch() {
        val (token, user) = backend.createUser("13800000032", "touch user")
        val userId = user["userId"] as String
        UserManager.saveLoginInfo(LoginInfoResp(token, User(id = userId, userId = userId, phone = "13800000032", nickname = "touch user")))
        initWorkManagerOnline(RuntimeEnvironment.getApplication())

        val main = Robolectric.buildActivity(WYMainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // Exactly one LoginOrMineView may be shown; single fails on none or on several.
        main.window.decorView.allViews().filterIsInstance<LoginOrMineView>().single { it.isShown }.tapByFinger()
        val profileIntent = shadowOf(main).nextStartedActivity
        assertEquals(MineActivity::class.java.name, profileIntent.component?.className)

        val profile = Robolectric.buildActivity(MineActivity::class.java, profileIntent).setup().get()
        ShadowLooper.idleMainLooper()
        val mine = profile.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        // The gear is the only TitleBarTemplateImage inside the profile fragment's right title
        // layout.
        mine.binding.titleBar.rightLayout!!.allViews().filterIsInstance<TitleBarTemplateImage>().single().tapByFinger()
        val settingsIntent = shadowOf(profile).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, settingsIntent.component?.className)

        val settings = Robolectric.buildActivity(SettingActivity::class.java, settingsIntent).setup().get()
        ShadowLooper.idleMainLooper()
        settings.supportFragmentManager.fragments.filterIsInstance<SettingFragment>().single().binding.layoutDm.tapByFinger()
        val darkModeIntent = shadowOf(settings).nextStartedActivity
        assertEquals(DarkModeActivity::class.java.name, darkModeIntent.component?.className)

        val darkMode = Robolectric.buildActivity(DarkModeActivity::class.java, darkModeIntent).setup().get()
        ShadowLooper.idleMainLooper()
        // All four pages built above are still remembered, so they are forgotten right before the
        // tap that changes the mode.
        forgetOpenPages()
        darkMode.binding.layoutChooseModeDark.tapByFinger()
        // ThemeManager and AppCompat must agree on the new mode.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, ThemeManager.currentMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(View.VISIBLE, darkMode.binding.ivModeDark.visibility)
    }
}
