/*
 * A collapsible block showing a web-search title row and its result titles, with the titles opened
 * as urls on tap. Child 0 is always the title row (icon, bold title, arrow), and children 1 and up
 * are one TextView per result. bindContent rebuilds or reuses these children on each bind. expand
 * and collapse toggle the visibility of every child after the first. The arrow's rotationX is the
 * only record of whether the block is open: 180 means expanded and 0 means collapsed. Detaching
 * from the window always collapses the block.
 */
package com.ixvatia.chat.ui.chat.view

import android.content.Context
import android.graphics.Typeface
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ruffian.library.widget.RLinearLayout
import com.ixvatia.base.R as BaseR
import com.ixvatia.chat.R
import com.ixvatia.sse.data.WebSearchContent
import com.ixvatia.sse.data.WebSearchItem
import com.ixvatia.router.Router2
import ext.DpUtils
import ext.ViewUtils

class AiSearchContentView(context: Context?, attrs: AttributeSet?) :
    RLinearLayout(context, attrs) {

    private val itemPaddingTop = DpUtils.dp(6)
    private val itemPaddingBottom = DpUtils.dp(4)
    /**
     * Set only when the title row is first built, then reused for later text updates.
     */
    private var titleView: TextView? = null
    /**
     * Its rotation doubles as the expanded flag read by the title row's click handler.
     */
    private var arrowView: ImageView? = null

    init {
        val padding = DpUtils.dp(10)
        setPadding(padding, DpUtils.dp(8), padding, DpUtils.dp(8))
        orientation = VERTICAL
        // Collapsing on detach means a recycled or reattached view always starts closed.
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            override fun onViewDetachedFromWindow(v: View) {
                collapse()
            }
        })
    }

    fun expand() {
        // Index 0 is skipped so the title row stays visible in both states.
        for (i in 1 until childCount) {
            val view = getChildAt(i)
            ViewUtils.show(view)
        }
        arrowView?.let {
            it.rotationX = 180f
        }
    }

    fun collapse() {
        for (i in 1 until childCount) {
            val view = getChildAt(i)
            ViewUtils.gone(view)
        }
        arrowView?.let {
            it.rotationX = 0f
        }
    }

    /**
     * A null value hides the whole block. Otherwise the title is bound before the items, because
     * bindItems counts on child 0 being the title row. Any exception thrown during binding is
     * caught, leaving whichever views were already built in place.
     */
    fun bindContent(data: WebSearchContent?, chatFontSizeMultiple: Float) {
        if (data == null) {
            ViewUtils.gone(this)
            return
        }
        ViewUtils.show(this)
        runCatching {
            bindTitle(data.title ?: "", chatFontSizeMultiple)
            bindItems(data.details, chatFontSizeMultiple)
        }.onFailure {
            it.message
        }
    }

    private class ItemClickListener(
        private val clickedView: View,
        private val contentView: AiSearchContentView,
        private val item: WebSearchItem
    ) : OnClickListener {
        override fun onClick(v: View) {
            // 禁止600ms内重复点击
            if (clickedView.getTag(BaseR.id.id_tag_click) != null && SystemClock.elapsedRealtime() - clickedView.getTag(
                    BaseR.id.id_tag_click
                ).toString().toLong() <= 600
            ) {
                return
            }
            clickedView.setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
            // A null url is passed on as an empty string.
            Router2.openUrl(contentView.context, item.url ?: "")
        }
    }

    /**
     * Item rows are full width and show a single line cut off with an ellipsis at the end.
     */
    fun createItemView(text: String, color: Int): TextView {
        val textView = TextView(context)
        textView.text = text
        textView.setTextColor(color)
        textView.setPadding(0, itemPaddingTop, 0, itemPaddingBottom)
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.maxLines = 1
        textView.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return textView
    }

    fun bindTitle(title: String, chatFontSizeMultiple: Float) {
        // The existing title row is reused only when child 0 is a LinearLayout; otherwise a new
        // row is built and appended.
        var titleLayout = if (childCount > 0) {
            getChildAt(0) as? LinearLayout
        } else {
            null
        }
        if (titleLayout == null) {
            titleView = createItemView(title, ContextCompat.getColor(context, R.color.chat_think_title_color))
            titleView?.typeface = Typeface.DEFAULT_BOLD
            titleLayout = LinearLayout(context)
            titleLayout.gravity = Gravity.CENTER_VERTICAL

            val icon = ImageView(titleLayout.context)
            icon.background = ContextCompat.getDrawable(icon.context, R.drawable.chat_icon_ai_search)
            val iconLp = LinearLayout.LayoutParams(DpUtils.dpOf(18), DpUtils.dpOf(18)).apply {
                marginEnd = DpUtils.dp(8)
            }
            titleLayout.addView(icon, iconLp)
            // The title wraps its content so the arrow sits right after the text rather than at
            // the far edge.
            titleView?.layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            titleLayout.addView(titleView!!)

            val arrow = ImageView(titleLayout.context)
            arrow.background = ContextCompat.getDrawable(arrow.context, R.drawable.chat_icon_ai_search_arrow)
            arrowView = arrow
            val arrowLp = LinearLayout.LayoutParams(DpUtils.dpOf(18), DpUtils.dpOf(18)).apply {
                marginStart = DpUtils.dp(8)
            }
            titleLayout.addView(arrow, arrowLp)
            titleLayout.setOnClickListener {
                //  根据箭头的旋转角度判断子view是否展开
                if (arrowView?.rotationX == 0f) {
                    expand()
                } else {
                    collapse()
                }
            }

            addView(
                titleLayout, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        } else {
            // On reuse, only the text changes; the icon, arrow and click handler built earlier
            // stay.
            titleView?.text = title
        }
        //  title 字体大小 12sp ; detail 字体大小 14sp
        titleView?.setTextSize(12 * chatFontSizeMultiple)
    }

    fun bindItems(contents: List<WebSearchItem>?, chatFontSizeMultiple: Float) {
        // Item i maps to child i+1, and the view there is reused if it is a TextView. A null list
        // binds no items.
        for ((index, item) in contents?.withIndex() ?: emptyList()) {
            val realIndex = index + 1 // 跳过 title
            var tv: TextView? = null
            if (childCount > realIndex) {
                getChildAt(realIndex).let {
                    if (it is TextView) {
                        tv = it
                    }
                }
            }
            if (tv == null) {
                tv = createItemView(
                    item.title ?: "",
                    ContextCompat.getColor(context, R.color.chat_ai_search_content_color)
                )
                // New rows are added hidden, so rows appended while the block is expanded stay
                // hidden until the next expand.
                addView(tv)
                ViewUtils.gone(tv)
            } else {
                tv.text = item.title
            }
            // The listener is replaced on every bind so a reused row opens its current item's url;
            // the click-time tag on the view persists across binds.
            tv.setOnClickListener(
                ItemClickListener(
                    tv,
                    this@AiSearchContentView,
                    item
                )
            )
            tv.setTextSize(14 * chatFontSizeMultiple)
        }
        // Extra rows from an earlier, longer list are removed. For example, with 5 children and 2
        // items, realChildCount is 3, so the 2 views from index 3 onward are removed; a null list
        // keeps only the title.
        val realChildCount = (contents?.size ?: 0) + 1 // 跳过 title
        if (childCount > realChildCount) {
            removeViews(realChildCount, childCount - realChildCount)
        }
    }
}
