/*
 * Follows a first start from the login page to WelcomeActivity and on to the main screen. The
 * login page is launched from a bare Activity and then closed, and the intent it starts is used to
 * build the welcome page. Picking a topic there must save that topic's type in UserManager and
 * open WYMainActivity.
 */
package com.ixvatia.wanyu.ui.welcome

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.manager.FeatureManager
import com.ixvatia.wanyu.ui.agreement.AgreementActivity
import com.ixvatia.wanyu.ui.agreement.AgreementPage
import com.ixvatia.wanyu.manager.UserManager
import com.ixvatia.wanyu.ui.WYMainActivity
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

@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun start() {
        backend = BackendStandIn.launch()
    }

    @After
    fun stop() = backend.shutdown()

    /**
     * Gives up after 10 seconds without failing and does no extra idle after the loop.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun pickingATopicSavesItAndOpensMain() {
        // A plain start: the login page syncs the app config; closing it signs in as a tourist and opens this page.
        UserManager.saveLoginInfo(null)
        // With no stored config, the topics below can only come from the sync the login page
        // starts.
        FeatureManager.appConfig = null
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        AgreementActivity.startLoginActivity(from, sourceOfLoginType = AgreementPage.Default.code)
        val login = Robolectric.buildActivity(AgreementActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        login.binding.loginView.viewBinding.ivLoginClose.performClick()
        awaitMain { shadowOf(login).peekNextStartedActivity() != null && FeatureManager.getTopics().isNotEmpty() }

        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        val list = welcome.binding.conversations
        // Sizing and laying out the list creates its view holders, so position 1 can be found.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // The go button stays disabled until a topic is picked.
        assertFalse(welcome.binding.gotoChat.isEnabled)
        val cell = (list.findViewHolderForAdapterPosition(1) as RecyclerView.ViewHolder).itemView
        cell.findViewById<android.view.View>(R.id.topic_name).performClick()
        welcome.binding.gotoChat.performClick()

        awaitMain { shadowOf(welcome).peekNextStartedActivity() != null }
        assertEquals(WYMainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component?.className)
        // The saved preference is exactly the type of topic 1, the row tapped above.
        assertEquals(listOf(FeatureManager.getTopics()[1].type), UserManager.getUserInfo()?.preferredTopics)
    }
}
