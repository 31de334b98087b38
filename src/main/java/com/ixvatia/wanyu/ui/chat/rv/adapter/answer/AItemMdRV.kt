/*
 * RecyclerView that renders a markdown chat answer through AItemMdAdapter. Table and code-block
 * nodes map to their own entries, and other nodes use the default text layout. It holds the
 * ChatAnswerMdItemCallback that AItemMdHolder finds by walking up its view parents. It also relays
 * baike, marking and image link clicks to the listeners set by the host; a click with no listener
 * set does nothing.
 */
package com.ixvatia.wanyu.ui.chat.rv.adapter.answer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ixvatia.markdown.R
import com.ixvatia.wanyu.ui.chat.ChatAnswerMdItemCallback
import node.CodeBlockNode
import org.json.JSONException
import tables.TableNode

class AItemMdRV(context: Context , attrs: AttributeSet?) : androidx.recyclerview.widget.RecyclerView(context, attrs) {
    var mAdapter: AItemMdAdapter
    private var baikeClickListener: LinkClickListener? = null
    private var markingClickListener: LinkClickListener? = null
    private var ysImgLinkClickListener: YsImgLinkClickListener? = null
    var mChatAnswerMdItemCallback: ChatAnswerMdItemCallback? = null

    init{
        // The cast requires a view inflated with an AppCompatActivity context; any other context
        // throws ClassCastException during construction.
        mAdapter = AItemMdAdapter.builder(context as AppCompatActivity, R.layout.md_adapter_default_entry, R.id.text)
            .include<TableNode>(TableNode::class.java, AItemMdTableEntry.create { it.tableLayout(R.layout.md_adapter_table_block , R.id.table_layout).cellLayout(R.layout.md_adapter_table_cell) })
            .include(CodeBlockNode::class.java , AItemSimpleEntry.create(R.layout.md_adapter_code_block, R.id.code_cell))
            .build()
        layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
        adapter = mAdapter
        // With no item animator, rebinding changed rows runs no change animations.
        setItemAnimator(null)
    }

    interface LinkClickListener {
        @Throws(JSONException::class)
        fun onLinkClick(view: TextView, id: String, text: String)
    }

    interface YsImgLinkClickListener {
        @Throws(JSONException::class)
        fun onClick(view: View)
    }

    fun setBaikeClickListener(linkClickListener: LinkClickListener) {
        baikeClickListener = linkClickListener
    }

    fun setMarkingClickListener(linkClickListener: LinkClickListener) {
        markingClickListener = linkClickListener
    }

    fun setYsImgLinkClickListener(clickListener: YsImgLinkClickListener) {
        ysImgLinkClickListener = clickListener
    }

    @Throws(JSONException::class)
    fun onBaikeLinkClick(view: TextView, id: String, text: String) {
        baikeClickListener?.onLinkClick(view, id, text)
    }

    @Throws(JSONException::class)
    fun onMarkingClick(view: TextView, text: String) {
        // Marking clicks reuse LinkClickListener with a constant empty id, so only the text
        // argument distinguishes them.
        markingClickListener?.onLinkClick(view, "", text)
    }

    @Throws(JSONException::class)
    fun onYsImgClick(view: android.view.View) {
        ysImgLinkClickListener?.onClick(view)
    }

}
