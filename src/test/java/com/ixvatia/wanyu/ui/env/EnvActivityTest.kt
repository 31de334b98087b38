/*
 * Exercises the developer screens. EnvActivity shows the backend's base URL, saves a switch to
 * KeyValueStore and opens the TTS screen. CrashFilesActivity lists crash logs and deletes them.
 * Two markdown screens render typed text or sample lines. DevTtsSettingActivity sends typed text
 * to the backend. Each screen is built directly by Robolectric, after the test has written any
 * files or FeatureManager values the screen reads.
 */
package com.ixvatia.wanyu.ui.env

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.backend.ttsTexts
import com.ixvatia.backend.waitOnMainLooper
import com.ixvatia.utils.KeyValueStore
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.manager.FeatureManager
import network.ServiceFactory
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import storage.StorageDirs
import java.io.File

/** The developer options page and the developer screens it opens, each opened by its own intent. */
@RunWith(RobolectricTestRunner::class)
class EnvActivityTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun start() {
        backend = BackendStandIn.launch()
    }

    @After
    fun stop() {
        // The ttsApiKey set by the TTS test is removed, so later tests see no key.
        FeatureManager.values.remove("ttsApiKey")
        backend.shutdown()
    }

    @Test
    fun envPageShowsTheBackendKeepsItsSwitchesAndOpensTheTtsScreen() {
        val page = Robolectric.buildActivity(EnvActivity::class.java).setup().get()
        // The environment line must begin with the URL that ServiceFactory uses.
        assertTrue(page.binding.tvEnv.text.startsWith(ServiceFactory.baseUrl))

        page.binding.switchFeedId.isChecked = true
        // Checking the switch writes straight through to the default store under SHOW_FEED_ID_KEY.
        assertTrue(KeyValueStore.getDefault().getBoolean(EnvActivity.SHOW_FEED_ID_KEY))

        page.binding.layoutTtsSetting.performClick()
        assertEquals(DevTtsSettingActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
    }

    @Test
    fun crashFilesListsTheLogsAndDeletesThePickedOne() {
        // The log is written before the page is built, so the page lists it when it is created.
        val log = File(File(StorageDirs.crashLogDir()).apply { mkdirs() }, "crash_1.log").apply { writeText("boom") }
        val page = Robolectric.buildActivity(CrashFilesActivity::class.java).setup().get()
        val list = page.binding.listView
        assertEquals("crash_1.log", list.adapter.getItem(0))

        // Tapping row 0 opens a dialog of choices. Its item at index 1 is the one that deletes:
        // the file is gone and the list is empty.
        list.performItemClick(null, 0, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        assertFalse(log.exists())
        assertEquals(0, list.adapter.count)
    }

    /** After one log is deleted, the row that moved up still deletes its own log. */
    @Test
    fun crashFilesDeletesTheTappedLogAfterAnEarlierDelete() {
        val dir = File(StorageDirs.crashLogDir()).apply { mkdirs() }
        // Two logs, so the first delete moves the second log up to row 0.
        listOf("crash_1.log", "crash_2.log").forEach { File(dir, it).writeText("boom") }
        val list = Robolectric.buildActivity(CrashFilesActivity::class.java).setup().get().binding.listView
        // Each pass taps row 0 and deletes. The second pass must remove the log that moved up,
        // which leaves the adapter empty.
        repeat(2) {
            list.performItemClick(null, 0, 0)
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        }
        assertEquals(0, list.adapter.count)
    }

    @Test
    fun markdownScreenRendersTheTypedMarkdown() {
        val page = Robolectric.buildActivity(DevMarkdownTestActivity::class.java).setup().get()
        page.binding.edittext.setText("**粗体** 文字")
        page.binding.button.performClick()
        // The bold markers are gone from the rendered text, and the words are kept.
        assertEquals("粗体 文字", page.binding.tv.text.toString())
    }

    @Test
    fun markdownSamplesScreenRendersTheRoleMessagesOfTheChosenLine() {
        // Writes two JSON lines, one object per line, each with an id and role messages, into
        // markdown.json in the app's external cache dir.
        File(RuntimeEnvironment.getApplication().externalCacheDir, "markdown.json").writeText(
            """{"id":"s1","message":[{"role":"user","content":"问"},{"role":"assistant","content":"**答**"}]}""" + "\n" +
                """{"id":"s2","message":[{"role":"assistant","content":"别的"}]}""" + "\n"
        )
        val page = Robolectric.buildActivity(DevMarkdownTestActivity2::class.java).setup().get()
        page.binding.et1.setText("1")
        page.binding.roleEt.setText("assistant")
        page.binding.ok.performClick()

        assertEquals(listOf("1: s1" to "**答**"), page.adapter.items)
        assertEquals("读取完成", ShadowToast.getTextOfLatestToast())
        // Idles so the RecyclerView binds row 0 before the row's view is read.
        ShadowLooper.idleMainLooper()
        val row = page.binding.rv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("1: s1", row.findViewById<TextView>(R.id.id).text.toString())
    }

    @Test
    fun ttsScreenReadsTheTypedTextWithTheAppsPlayer() {
        // Puts a key in FeatureManager.values so the TTS screen can make its request to the
        // backend.
        FeatureManager.values["ttsApiKey"] = "test-key"
        val page = Robolectric.buildActivity(DevTtsSettingActivity::class.java).setup().get()
        page.binding.edittext.setText("你好")
        page.binding.button.performClick()
        // Waits until the backend has recorded a TTS request, then checks that it holds exactly
        // the typed text.
        waitOnMainLooper(200) { backend.ttsTexts.isNotEmpty() }
        assertEquals(listOf("你好"), backend.ttsTexts)
    }
}
