/*
 * Renders the whiteboard's HTML source as a highlighted code block and keeps it current while it
 * is being generated. loadData takes the host's markwon and, once the view is laid out, starts one
 * coroutine. The coroutine parses the text off the main thread, sets it into binding.code and asks
 * the root scroll view to follow the bottom. It re-reads the host's chatWbData on every pass and
 * polls once a second while the status is generating. onDetach cancels it.
 */
package com.ixvatia.chat.ui.whiteboard

import androidx.lifecycle.lifecycleScope
import com.ixvatia.base.mvvm.CommBindFragment
import com.ixvatia.chat.data.chat.ChatWbData
import com.ixvatia.chat.data.chat.ChatWbStatus
import com.ixvatia.chat.databinding.FragmentWhiteBoardCodeBinding
import com.ixvatia.chat.ui.chat.YMarkwon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CodeFragment : CommBindFragment<FragmentWhiteBoardCodeBinding>() {
    private var renderJob: Job? = null

    private fun launchRender(markwon: YMarkwon) {
        renderJob = lifecycleScope.launch {
            showLoadingView()

            // 首次立即渲染一次
            val parsed = withContext(Dispatchers.Default) {
                // The html is wrapped in a fenced html block: for <p>a</p> the text is an opening
                // ```html, then the line " <p>a</p> ", then a closing ```.
                markwon.markwon.toMarkdown(
                    String.format(
                        "```html\n %s \n```",
                        getWbData()?.html
                    )
                )
            }
            hideLoadingView()
            markwon.markwon.setParsedMarkdown(
                binding.code,
                parsed
            )
            binding.root.scrollToBottomIfAuto()

            // 仅在 generating 状态下轮询
            while (getWbData()?.status == ChatWbStatus.generating) {
                delay(1000)
                val parsed = withContext(Dispatchers.Default) {
                    markwon.markwon.toMarkdown(
                        String.format(
                            "```html\n %s \n```",
                            getWbData()?.html
                        )
                    )
                }
                markwon.markwon.setParsedMarkdown(
                    binding.code,
                    parsed
                )
                binding.root.scrollToBottomIfAuto()
            }
        }
    }


    private fun getWbData(): ChatWbData? {
        val activity = requireHostActivity() as? WhiteboardActivity
        return activity?.chatWbData
    }

    override fun loadData() {
        val activity = requireHostActivity() as? WhiteboardActivity
        activity?.markwon?.let {
            // Nothing renders if the host is not a WhiteboardActivity or has no markwon.
            binding.root.post { launchRender(it) }
        }
    }


    override fun onDetach() {
        super.onDetach()
        renderJob?.cancel()
    }
}
