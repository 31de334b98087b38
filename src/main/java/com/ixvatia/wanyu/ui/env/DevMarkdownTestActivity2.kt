/*
 * Renders chat answers from a local test sample so that markdown display can be checked by hand.
 * The sample is a file named markdown.json in the app's external cache directory, holding one JSON
 * object per line. The ok button reads the 1-based line range typed into two fields, and
 * readMessagesInRange turns every message of the role typed in roleEt into a pair of label and
 * content. The pairs go to TestAdapter, whose rows show the label and render the content through
 * AItemMdRV. A touch-down anywhere closes open popups.
 */
package com.ixvatia.wanyu.ui.env

import android.content.Context
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.FileUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ixvatia.base.mvvm.CommBindTitleActivity
import com.ixvatia.chat.data.chat.ChatItem
import com.ixvatia.chat.data.chat.ChatWbData
import com.ixvatia.chat.ui.chat.ChatAnswerMdItemCallback
import com.ixvatia.chat.ui.chat.YMarkwon
import com.ixvatia.chat.ui.chat.rv.answer.AItemMdRV
import com.ixvatia.chat.ui.chat.v1.rv.adapter.ItemTheme
import com.ixvatia.chat.ui.chat.view.websearch.WebSearchListPop
import com.ixvatia.model.chat.BotItem
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.databinding.ActivityDevMarkdown2Binding
import event.AppEvent
import event.AppEventBus
import ext.copyText
import ext.toast
import org.json.JSONObject
import popup.PopupManager
import toast.ToastHelper
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

/**
 * 聊天Item渲染测试
 */
class DevMarkdownTestActivity2 : CommBindTitleActivity<ActivityDevMarkdown2Binding>() {

    /**
     * Set in onTitleBarInitialized; both reader functions return an empty list while it is still
     * null.
     */
    var file: File? = null
    val adapter = TestAdapter()
    val fileName = "markdown.json"

    /**
     * Each item is a pair of a label in the form "line: id" and markdown text; long-pressing the
     * label copies it to the clipboard.
     */
    class TestAdapter : BaseQuickAdapter<Pair<String, String>, QuickViewHolder>() {

        override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Pair<String, String>?) {
            holder.getView<TextView>(R.id.id).apply {
                text = item?.first ?: "未知id"

                setOnLongClickListener {
                    ClipboardUtils.copyText(text).also {
                        ToastHelper.show("copy")
                    }
                    true
                }
            }

            holder.getView<AItemMdRV>(R.id.mdRV).apply {
                // A new YMarkwon themed for the main bot is built on every bind, and a null item
                // renders an empty string.
                mAdapter.setMarkdown(YMarkwon(context, ItemTheme(BotItem.mainBot())).markwon, item?.second ?: "")
                // Fixed answers for a static test render: not streaming, no selection, menu,
                // forwarding or analytics; the text is the sample's markdown.
                mChatAnswerMdItemCallback = object : ChatAnswerMdItemCallback {
                    override fun getChatItem(position: Int): ChatItem? = null

                    override fun getText(position: Int): String? = item?.second

                    override fun isStreaming(position: Int): Boolean = false

                    override fun isScrollEnabled(position: Int): Boolean = false

                    override fun isMenuEnabled(position: Int): Boolean = false

                    override fun isSelectEnabled(position: Int): Boolean = false

                    override fun isForwardDisabled(): Boolean = true

                    override fun useDefaultThinkTitle(position: Int): Boolean = true

                    override fun canOpenBot(position: Int): Boolean = false

                    override fun getPopupContainer(): ViewGroup? = null

                    override fun copyText(position: Int, textView: TextView, selected: String?) {
                    }

                    override fun forwardText(position: Int, text: String, prefix: String, suffix: String) {
                    }

                    override fun chatMore(position: Int, text: String) {
                    }

                    override fun screenshot(position: Int) {
                    }

                    override fun webSearchParams(position: Int): WebSearchListPop.ChatData? = null

                    override fun onWhiteboardClick(data: ChatWbData) {
                    }

                    override fun getAnalytics(position: Int): ChatAnswerMdItemCallback.Analytics? = null

                    override fun getAnalyticsHelper(): ChatAnswerMdItemCallback.Analytics? = null
                }
            }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder =
            QuickViewHolder(R.layout.activity_dev_markdown2_item, parent)
    }

    /**
     * Wires up the file path, the list and the input handling. A missing file only shows a toast,
     * so a later read still runs and fails when the stream cannot be opened.
     */
    override fun onTitleBarInitialized() {
        file = File(externalCacheDir, fileName)
        if (!FileUtils.isFileExists(file)) {
            ToastHelper.show("测试样本文件不存在")
        }

        binding.title.apply {
            // file was assigned a few lines above, so the non-null assertion holds; long-pressing
            // the path copies it.
            text = file!!.absolutePath
            setOnLongClickListener {
                copyText()
                this@DevMarkdownTestActivity2.toast(R.string.common_copied)
                true
            }
        }

        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = adapter

        binding.ok.setOnClickListener {
            try {
                // Non-numeric or empty input becomes -1, which later fails the range check and
                // shows the error toast.
                val startIdnex = binding.et1.text.toString().toIntOrNull() ?: -1
                var endIndex = binding.et2.text.toString().toIntOrNull() ?: -1
                // A blank end field means a single line: start 3 and end -1 give the range 3..3.
                endIndex = if (endIndex == -1) {
                    startIdnex
                } else {
                    endIndex
                }

                // Requires 1 <= start <= end; start 5 with end 2 is rejected, and so is start 0.
                if (startIdnex in 1..endIndex) {
                    val list = readMessagesInRange(this@DevMarkdownTestActivity2, startIdnex, endIndex)
                    adapter.submitList(list)
                    ToastHelper.show("读取完成")

                } else {
                    ToastHelper.showError("endIndex 需要大于等于 startIdnex")
                }

            } catch (_: Exception) {
                ToastHelper.showError("检查输入的index是否正确")
            }
        }
    }

    // 按行读取 JSON 文件
    fun readMessagesByLines(context: Context, targetLines: List<Int>): List<Pair<String, String>> {
        val messages = mutableListOf<Pair<String, String>>()
        if (file == null) return emptyList()

        try {
            val inputStream = FileInputStream(file)
            val reader = BufferedReader(InputStreamReader(inputStream))

            var currentLine = 0
            var line: String?

            while (reader.readLine().also { line = it } != null) {
                currentLine++
                if (!targetLines.contains(currentLine)) continue

                val jsonObject = JSONObject(line)
                val id = jsonObject.optString("id") ?: "未知id"

                val messageArray = jsonObject.optJSONArray("message") ?: continue
                val messageCount = messageArray.length()

                // 遍历 message 数组
                for (i in 0 until messageCount) {
                    val messageObj = messageArray.optJSONObject(i)
                    if (role == messageObj.optString("role")) {
                        val content = messageObj.optString("content") ?: "未知content"
                        messages.add("$currentLine: $id" to content)
                    }
                }
            }

            reader.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return messages
    }

    // 按行读取 JSON 文件
    fun readMessagesInRange(context: Context, startLineNum: Int, endLineNum: Int): List<Pair<String, String>> {
        val messages = mutableListOf<Pair<String, String>>()
        if (file == null) return emptyList()

        try {
            val inputStream = FileInputStream(file)
            val reader = BufferedReader(InputStreamReader(inputStream))

            var currentLine = 0
            var line: String?

            while (reader.readLine().also { line = it } != null) {
                currentLine++
                if (currentLine < startLineNum) {
                    continue
                }

                if (currentLine > endLineNum) {
                    break
                }

                // A line that is not valid JSON throws here and aborts the rest of the range, not
                // just this line.
                val jsonObject = JSONObject(line)
                val id = jsonObject.optString("id") ?: "未知id"

                val messageArray = jsonObject.optJSONArray("message") ?: continue
                val messageCount = messageArray.length()

                // 遍历 message 数组
                for (i in 0 until messageCount) {
                    val messageObj = messageArray.optJSONObject(i)
                    if (role == messageObj.optString("role")) {
                        val content = messageObj.optString("content") ?: "未知content"
                        messages.add("$currentLine: $id" to content)
                    }
                }

                // 已读到最后一行，不再读取后续行
                if (currentLine + 1 > endLineNum) {
                    break
                }
            }

            reader.close()

        } catch (e: Exception) {
            e.printStackTrace()
            ToastHelper.show("读取失败")
        }

        return messages
    }

    /**
     * On every touch-down, dismisses the popups held by PopupManager and posts a "dismissAllPop"
     * event; the event is still passed on to super afterwards.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            PopupManager.instance?.apply {
                dismissAll()
            }
            AppEventBus.getInstance().post(AppEvent("dismissAllPop"))
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppEventBus.getInstance().clear()
    }

    /**
     * Read from roleEt on each access, so every parse uses the current text; blank input falls
     * back to "user".
     */
    val role: String
        get() {
            val inputText = binding.roleEt.text.toString()
            return if (inputText.isBlank()) {
                "user"
            } else {
                inputText
            }
        }
}
