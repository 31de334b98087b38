/*
 * Shows a screen with two tabs, one for generated code and one for the rendered whiteboard, built
 * from a ChatWbData passed in the launching Intent. initData reads that data, sets up analytics
 * and a share button in the title bar, and adds both fragments at once, hiding whichever does not
 * fit the presence of a URL. While the content is still generating, an observer on the
 * "chat_wb_data_event" channel parses each incoming html update through Markwon, picks out an html
 * fenced block and writes the new url, html and title back into the shared chatWbData. That
 * observer is removed in onDestroy.
 */
package com.ixvatia.chat.ui.whiteboard

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ColorUtils
import com.ruffian.library.widget.RTextView
import com.ixvatia.base.R as BaseR
import com.ixvatia.base.mvvm.CommBindActivity
import com.ixvatia.chat.R
import com.ixvatia.chat.analytics.ChatAnalytics2
import com.ixvatia.chat.data.chat.ChatWbData
import com.ixvatia.chat.data.chat.ChatWbLiveData
import com.ixvatia.chat.data.chat.ChatWbStatus
import com.ixvatia.chat.databinding.ActivityWhiteBoardBinding
import com.ixvatia.chat.share.ShareUrlPop
import com.ixvatia.chat.ui.chat.YMarkwon
import com.ixvatia.chat.ui.chat.v1.rv.adapter.ItemTheme
import com.ixvatia.common.R as CommonR
import com.ixvatia.model.Page
import com.ixvatia.model.chat.BotItem
import com.ixvatia.titlebar.template.TitleBarTemplateImage
import com.ixvatia.wanyu.analytics.data.ShareActionName
import eventbus.EventTracker
import org.commonmark.node.FencedCodeBlock
import org.commonmark.node.Node
import toast.showToast

class WhiteboardActivity : CommBindActivity<ActivityWhiteBoardBinding>() {

    companion object {
        const val KEY_HTML = "key_html"

        /**
         * ChatWbData is read back with getSerializableExtra under the same key, so it travels as a
         * Serializable extra.
         */
        fun start(context: Context, data: ChatWbData) {
            val intent = Intent(context, WhiteboardActivity::class.java)
            intent.putExtra(KEY_HTML, data)
            context.startActivity(intent)
        }
    }

    /**
     * Shared state: the share button and the board tab read url from it, and onChatWbDataChanged
     * overwrites url, html and title as updates arrive.
     */
    var chatWbData: ChatWbData? = null
    private var currentFragment: Fragment? = null
    private var titleBarImage: TitleBarTemplateImage? = null
    /**
     * Picks between the "failed" and "generating" toasts when no URL exists; it is first set from
     * the launch status and later replaced by each update's chatEnd.
     */
    private var chatFinished: Boolean? = null
    private var analytics: ChatAnalytics2? = null
    val markwon by lazy {
        YMarkwon(this@WhiteboardActivity, ItemTheme(BotItem.mainBot()))
    }
    /**
     * Each fragment is a single lazy instance, so the objects added in initData are the same ones
     * showFragment later shows and hides.
     */
    private val codeFragment by lazy { CodeFragment() }
    private val boardFragment by lazy { BoardFragment() }

    override fun initData() {
        chatWbData = intent.getSerializableExtra(KEY_HTML) as? ChatWbData
        val targetId = chatWbData?.turnId
        // Example: status generating gives false; any other status gives true, including missing
        // data, because null != generating.
        chatFinished = chatWbData?.status != ChatWbStatus.generating
        chatWbData?.let {
            // Analytics exists only when data was passed, so every later analytics call is skipped
            // when it is absent.
            analytics = ChatAnalytics2(it.botId ?: "", "", "", Page.chat, Page.chatWhiteBoard)
            analytics?.setConversationId(chatWbData?.conversationId)
            analytics?.trackWhiteboardShow(targetId)
        }

        titleBarImage = TitleBarTemplateImage(this, R.drawable.chat_icon_wb_share) {
            if (chatWbData?.url.isNullOrBlank()) {
                if (chatFinished == true) {
                    showToast(R.string.chat_wb_failed)
                } else {
                    showToast(R.string.chat_wb_generating)
                }

            } else {
                val url = chatWbData?.url ?: ""
                val title = chatWbData?.title ?: ""
                val content = chatWbData?.content ?: ""

                analytics?.trackShareClick(targetId)
                ShareUrlPop.showSharePop(
                    this, url, title, content, callback = object : ShareUrlPop.ShareCallback {
                        override fun onShare(
                            popView: ShareUrlPop,
                            channelName: String,
                            action: ShareActionName,
                            shareUrl: String,
                            result: (String) -> Unit
                        ) {
                            // Maps the popup's channel name to a ShareActionName for tracking; for
                            // example "copylink" becomes copy_link, and any unrecognised channel
                            // counts as system_share.
                            val policy = when (channelName) {
                                "wcmoments" -> ShareActionName.friend_circle
                                "wcfriend" -> ShareActionName.wechat
                                "copylink" -> ShareActionName.copy_link
                                else -> ShareActionName.system_share
                            }
                            analytics?.trackShare(
                                targetId = targetId,
                                policy.name
                            )

                            // Passes the share URL back through the popup's callback unchanged.
                            result.invoke(shareUrl)
                        }

                        override fun onSuccess(channelName: String) {
                            val policy = when (channelName) {
                                "wcmoments" -> ShareActionName.friend_circle
                                "wcfriend" -> ShareActionName.wechat
                                "copylink" -> ShareActionName.copy_link
                                else -> ShareActionName.system_share
                            }
                            analytics?.trackShareSuccess(
                                targetId = targetId,
                                policy.name
                            )
                        }

                    }
                )
            }
        }

        // isInit forces the icon to be set even though the url matches the value already stored.
        updateShareIcon(chatWbData?.url, true)

        val titleView = LayoutInflater.from(this).inflate(R.layout.activity_white_board_title, null)
        val title1 = titleView.findViewById<RTextView>(R.id.titleCode)
        val title2 = titleView.findViewById<RTextView>(R.id.titleWhiteboard)

        binding.titleBar.setMiddle(titleView)
        binding.titleBar.setRight(titleBarImage)

        // Clicks within 600 ms of the previous one are ignored
        title1.setOnClickListener {
            val tag = it.getTag(BaseR.id.id_tag_click)
            // The tag holds the last accepted click time as a Long, read back through toString.
            if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600) {
                it.setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
                showFragment(codeFragment, title1, title2)
                analytics?.trackTabClick(targetId)
            }
        }
        title2.setOnClickListener {
            val tag = it.getTag(BaseR.id.id_tag_click)
            if (tag == null || SystemClock.elapsedRealtime() - tag.toString().toLong() > 600) {
                it.setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
                // The board tab switches only once a URL exists, but the tab click is tracked in
                // every case.
                if (chatWbData?.url.isNullOrBlank()) {
                    if (chatFinished == true) {
                        showToast(R.string.chat_wb_failed)
                    } else {
                        showToast(R.string.chat_wb_generating)
                    }
                } else {
                    showFragment(boardFragment, title2, title1)
                }
                analytics?.trackTabClick(targetId)
            }
        }

        // Both fragments are added in one transaction with one hidden, so switching tabs only
        // toggles visibility and each fragment keeps its state.
        val beginTransaction =
            supportFragmentManager.beginTransaction().add(R.id.containerView, codeFragment)
                .add(R.id.containerView, boardFragment)

        // Example: a blank url selects the code tab and hides the board; a non-blank url selects
        // the board and hides the code.
        if (chatWbData?.url.isNullOrBlank()) {
            updateTabStyle(title1, title2)
            beginTransaction.hide(boardFragment)
            currentFragment = codeFragment
        } else {
            updateTabStyle(title2, title1)
            beginTransaction.hide(codeFragment)
            currentFragment = boardFragment
        }

        beginTransaction.commit()

        // observeForever is not tied to the lifecycle, which is why onDestroy must remove the
        // observer.
        if (chatWbData?.status == ChatWbStatus.generating) {
            EventTracker.get("chat_wb_data_event", ChatWbLiveData::class.java)
                .observeForever(chatWbObserver)
        }
    }

    private val chatWbObserver = Observer<ChatWbLiveData> {
        onChatWbDataChanged(it)
    }

    private fun onChatWbDataChanged(liveData: ChatWbLiveData) {
        liveData.html?.let { html ->
            val mdNode = markwon.markwon.parse(html).firstChild
            // The parsed document's first child is the first top-level block; the search below
            // walks its siblings through next.
            mdNode?.let {
                // Prefer the html block at the recorded node index, else take the first html block
                var destNode: FencedCodeBlock? =
                    if (chatWbData?.contentMdNodeIndex != null) {
                        var targetNode: Node? = it
                        // Example: contentMdNodeIndex 2 advances twice, reaching the third
                        // top-level block; with fewer blocks the node becomes null and the
                        // fallback scan runs.
                        for (i in 0 until (chatWbData?.contentMdNodeIndex!!).toInt()) {
                            targetNode = targetNode?.next
                        }
                        targetNode as? FencedCodeBlock
                    } else {
                        null
                    }
                // Only a fenced block whose info string is exactly "html" is accepted; anything
                // else falls back to the first html block.
                if (destNode?.info != "html") {
                    destNode = null
                }

                if (destNode == null) {
                    var tempNode: Node? = it
                    while (tempNode != null) {
                        val keyTemp = tempNode as? FencedCodeBlock
                        if (keyTemp?.info == "html") {
                            destNode = keyTemp
                            break
                        }
                        tempNode = tempNode.next
                    }
                }
                // This must run before url is overwritten, because updateShareIcon compares the
                // new url with the one still stored in chatWbData.
                updateShareIcon(liveData.url)

                chatWbData?.url = liveData.url
                // With no html block found, html and title become whatever null produces here,
                // while url is still updated.
                chatWbData?.html = destNode?.literal
                chatWbData?.title = TitleFormatter.format(destNode?.literal)
                chatFinished = liveData.chatEnd
            }
        }
    }

    override fun getDefaultStatusBarColor(): Int {
        return CommonR.color.color_white_normal
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs even when the observer was never registered because the content was not generating.
        EventTracker.get("chat_wb_data_event", ChatWbLiveData::class.java)
            .removeObserver(chatWbObserver)
    }

    private fun updateShareIcon(url: String?, isInit: Boolean = false) {
        // Redraws only at init or when the url changed: a non-empty url shows the normal share
        // icon, otherwise the gray one.
        if (isInit || chatWbData?.url != url) {
            if (!url.isNullOrEmpty()) {
                titleBarImage?.setImage(R.drawable.chat_icon_wb_share)
            } else {
                titleBarImage?.setImage(R.drawable.chat_icon_wb_share_gray)
            }
        }
    }

    private fun showFragment(fragment: Fragment, curView: RTextView, otherView: RTextView) {
        // Selecting the tab that is already shown does nothing, not even a tab style update.
        if (currentFragment == fragment) return

        // When currentFragment is null nothing is toggled, yet the tab style below still changes.
        currentFragment?.let {
            supportFragmentManager.beginTransaction().hide(it).show(fragment).commit()
            currentFragment = fragment
        }
        updateTabStyle(curView, otherView)
    }

    /**
     * The selected tab gets the highlight background and the other goes transparent; callers pass
     * the selected view first.
     */
    private fun updateTabStyle(curView: RTextView, otherView: RTextView) {
        curView.helper.setBackgroundColorNormal(ColorUtils.getColor(R.color.chat_white_board_title_select_bg))
        otherView.helper.setBackgroundColorNormal(ColorUtils.getColor(CommonR.color.transparent))
    }
}
