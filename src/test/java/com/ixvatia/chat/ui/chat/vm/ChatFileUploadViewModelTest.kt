/*
 * A Robolectric test that runs ChatFileUploadViewModel's upload for one small cache file against a
 * freshly launched backend. Every emitted upload state is collected. The test polls the main
 * looper until the last state is ParseSuc, and fails after 15 seconds with the states collected so
 * far. It then checks the file name, the bytes the backend stored under the returned file id, and
 * that the first state was PreLoading.
 */
package com.ixvatia.chat.ui.chat.vm

import android.net.Uri
import android.os.Looper
import com.ixvatia.backend.BackendStandIn
import com.ixvatia.chat.data.chat.FileUploadState
import com.ixvatia.model.chat.AbilityType
import com.ixvatia.sse.data.SseMediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A picked file gets an upload slot, is put there and parsed, and ends as parsed (ready to send). */
@RunWith(RobolectricTestRunner::class)
class ChatFileUploadViewModelTest {
    /**
     * JUnit makes a new test instance per method, so each test gets its own backend.
     */
    private val backend = BackendStandIn.launch()

    @After
    fun tearDown() = backend.shutdown()

    @Test
    fun pickedFileIsUploadedAndParsed() {
        val context = RuntimeEnvironment.getApplication()
        val file = File(context.cacheDir, "notes.txt").apply { writeText("hello") }
        val viewModel = ChatFileUploadViewModel()
        val states = mutableListOf<FileUploadState>()
        // observeForever needs no lifecycle owner and records every state, not just the latest.
        viewModel.uiState.observeForever { states += it }

        viewModel.startPreSign(context, viewModel.buildFileInfo(Uri.fromFile(file), "file", AbilityType.FILE, SseMediaType.file), false)
        val end = System.currentTimeMillis() + 15_000
        while (states.lastOrNull() !is FileUploadState.ParseSuc) {
            check(System.currentTimeMillis() < end) { "no parse result: $states" }
            // Idling delivers main-looper work such as observer callbacks, and the short sleep
            // gives background work time to advance between checks.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val parsed = states.last() as FileUploadState.ParseSuc
        assertEquals("notes.txt", parsed.fileInfo.fileName)
        // getValue throws if the backend has no upload under that id, so the file must really have
        // been put to the id the parse reported.
        assertEquals("hello", String(backend.chat.uploads.getValue(parsed.parseResp.fileId!!)))
        assertTrue(states.first() is FileUploadState.PreLoading)
    }
}
