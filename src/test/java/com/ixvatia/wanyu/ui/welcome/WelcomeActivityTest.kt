package com.ixvatia.wanyu.ui.welcome

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.login.ui.vm.LoginViewModel
import com.ixvatia.login.ui.vm.LoginViewModelFactory
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.data.AppConfigResp
import com.ixvatia.wanyu.data.PreferredTopic
import com.ixvatia.wanyu.manager.FeatureManager
import com.ixvatia.wanyu.manager.UserManager
import com.ixvatia.wanyu.ui.WYMainActivity
import login.LoginManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import resource.Resource

@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun start() {
        backend = BackendStandIn.launch()
    }

    @After
    fun stop() = backend.shutdown()

    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun pickingATopicSavesItAndOpensMain() {
        // A tourist account from the stand-in, as the login page leaves it.
        val login = LoginViewModelFactory().create(LoginViewModel::class.java)
        login.touristLogin(false, true)
        awaitMain { login.passwordLoginResult.value is Resource.Success }
        LoginManager.onLoginSuccess((login.passwordLoginResult.value as Resource.Success).response.data,
            com.ixvatia.wanyu.data.login.LoginSource.Tourist)
        FeatureManager.appConfig = AppConfigResp(preferredTopics = listOf(PreferredTopic(3, "Science"), PreferredTopic(5, "Art")), botCapabilityConfig = null)

        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val list = welcome.binding.conversations
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertFalse(welcome.binding.gotoChat.isEnabled)
        val cell = (list.findViewHolderForAdapterPosition(1) as RecyclerView.ViewHolder).itemView
        cell.findViewById<android.view.View>(R.id.topic_name).performClick()
        welcome.binding.gotoChat.performClick()

        awaitMain { shadowOf(welcome).peekNextStartedActivity() != null }
        assertEquals(WYMainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component?.className)
        assertEquals(listOf(5), UserManager.getUserInfo()?.preferredTopics)
    }
}
