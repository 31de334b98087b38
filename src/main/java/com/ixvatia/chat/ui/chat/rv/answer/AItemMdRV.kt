/*
 * Renders one chat answer as a vertical list of markdown blocks, with each block type drawn by the
 * entry registered for its node class in AItemMdAdapter. The list takes no touches itself, so
 * scrolling and gestures stay with the views around it. The view keeps three link listeners set by
 * the host, and the dispatch methods forward clicks to them. bindOuterItem must be called for each
 * outer row so the adapter reports that row's position and callback.
 */
package com.ixvatia.chat.ui.chat.rv.answer

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.chat.ui.chat.ChatAnswerMdItemCallback
import com.ixvatia.markdown.R
import org.commonmark.ext.gfm.tables.TableBlock
import io.noties.markwon.recycler.table.TableEntry
import linkclick.ClickInfo
import bot.HeadingNode
import card.ParagraphNode
import fence.CodeFenceNode
import media.VideoNode
import whiteboard.WhiteboardNode
import org.commonmark.node.FencedCodeBlock
import image.ImageNode
import imageloading.LoadingImageNode
import nosupport.NoSupportNode
import onlinesearch.TextNode
import org.json.JSONException
import think.ThinkNode

class AItemMdRV : RecyclerView {

    var mAdapter: AItemMdAdapter
    private var baikeClickListener: LinkClickListener? = null
    private var markingClickListener: LinkClickListener? = null
    private var aiSearchIndexClickListener: LinkClickListener? = null

    private var outerItemPos = -1

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The cast throws ClassCastException unless the view is inflated with an AppCompatActivity
        // as its context, so it cannot be built from an application or wrapped context.
        mAdapter = AItemMdAdapter
            .createBuilder(
                context as AppCompatActivity,
                R.layout.md_adapter_default_entry,
                R.id.text
            )
            .include(
                TableBlock::class.java,
                TableEntry.create {
                    // Tables get their own container layout, and each cell is inflated from a
                    // layout whose root view is the cell's text view.
                    it.tableLayout(R.layout.md_adapter_table_block, R.id.table_layout)
                        .textLayoutIsRoot(R.layout.md_adapter_table_cell)
                }
            )
            .include(
                FencedCodeBlock::class.java,
                AItemSimpleEntry.create(
                    R.layout.md_adapter_code_block,
                    R.id.code_cell
                )
            )
            .include(HeadingNode::class.java, AItemBotEntry.create())
            .include(WhiteboardNode::class.java,AItemWhiteboardEntry.create())
            .include(ParagraphNode::class.java, AItemCardEntry.create())
            .include(ThinkNode::class.java, AItemThinkEntry.create())
            .include(ImageNode::class.java, AItemImageEntry.create())
            .include(NoSupportNode::class.java, AItemNoSupportEntry.create())
            .include(TextNode::class.java, AItemOnlineSearchEntry.create())
            .include(LoadingImageNode::class.java, AItemImageLoadingEntry.create())
            .include(VideoNode::class.java, AItemVideoEntry.create())
            .include(CodeFenceNode::class.java, AItemUmlEntry.create(R.layout.md_adapter_uml_block))
            .build()

        layoutManager = LinearLayoutManager(context)
        adapter = mAdapter
        // With no item animator, rebinding or changing blocks updates them in place with no change
        // animation.
        itemAnimator = null
        // With nested scrolling off, this list does not pass scroll deltas to a scrolling parent.
        isNestedScrollingEnabled = false
    }

    @Throws(JSONException::class)
    fun dispatchAiSearchIndexClick(view: TextView, content: String, bean: ClickInfo?) {
        // Index clicks have no URL, so an empty link string is sent along with the content and
        // click info; if no listener is set the click is dropped.
        aiSearchIndexClickListener?.onLinkClick(view, "", content, bean)
    }

    @Throws(JSONException::class)
    fun dispatchBaikeClick(view: TextView, url: String, content: String) {
        // This does nothing unless setBaikeClickListener was called first.
        baikeClickListener?.onLinkClick(view, url, content, null)
    }

    @Throws(JSONException::class)
    fun dispatchMarkingClick(view: TextView, content: String) {
        // Like index clicks, marking clicks send an empty link and no click info.
        markingClickListener?.onLinkClick(view, "", content, null)
    }

    var mChatAnswerMdItemCallback: ChatAnswerMdItemCallback? = null

    /**
     * Stores the outer row position and callback here and also passes them to the adapter, so the
     * entries see the same values after the row is recycled.
     */
    fun bindOuterItem(outerPos: Int, callback: ChatAnswerMdItemCallback? ) {
        outerItemPos = outerPos
        mChatAnswerMdItemCallback=callback
        mAdapter.setPositionAndListener(outerPos, callback)
    }

    fun setAiSearchIndexClickListener(linkClickListener: LinkClickListener) {
        aiSearchIndexClickListener = linkClickListener
    }

    fun setBaikeClickListener(linkClickListener: LinkClickListener) {
        baikeClickListener = linkClickListener
    }

    fun setMarkingClickListener(linkClickListener: LinkClickListener) {
        markingClickListener = linkClickListener
    }


//取消滑动
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        // Returning false means the list never intercepts a gesture, so child views still get
        // touches.
        return false
    }
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        // Returning false here too means the list never consumes or scrolls on touches, and
        // unhandled events go back to the parent.
        return false
    }
    interface LinkClickListener{
        /**
         * Implementations may throw JSONException, and each dispatch method declares it because it
         * calls onLinkClick directly.
         */
        @Throws(JSONException::class)
        fun onLinkClick(view: TextView, link: String, text: String, bean: ClickInfo?)
    }

}
