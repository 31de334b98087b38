/*
 * Draws a vertical timeline in the left gutter of a RecyclerView whose adapter is an
 * AgentThinkingAdapter. getItemOffsets reserves a gutter on every item, and onDraw walks the
 * currently attached children. For each child it draws a stage marker centred in the gutter at the
 * child's top, then a connector line down to the next attached child. Stage icons go through a
 * cache keyed by resource id, so each successfully loaded drawable is fetched once per decoration
 * instance. Items at the completed stage get no connector below them.
 */
package com.ixvatia.chat.ui.chat.view.agentthink

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.chat.R
import com.ixvatia.sse.data.AgentThinkingStage
import com.ixvatia.sse.data.AgentToolType
import com.ixvatia.sse.data.SseEventItem
import dimens.toPx

class AgentThinkingTimelineDecoration(
    private val context: Context,
    private val lineColor: Int = Color.parseColor("#E0E0E0"),
    private val iconSize: Float = 24.toPx(),
    private val lineWidth: Float = 1.toPx(),
    private val margin: Float = 4.toPx()
) : RecyclerView.ItemDecoration() {

    /**
     * A single stroke paint is shared by the connector lines and the result-stage segments.
     */
    private val paint = Paint().apply {
        color = lineColor
        strokeWidth = lineWidth
        isAntiAlias = true
        style = Paint.Style.STROKE
    }

    /**
     * Because getOrPut treats a stored null as absent, a resource that fails to load is requested
     * again on every draw.
     */
    private val drawableCache = mutableMapOf<Int, Drawable?>()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Gutter width is iconSize + margin (24.toPx() + 4.toPx() with the defaults), so icons
        // never overlap item content; the bottom offset spaces consecutive items.
        outRect.left = (iconSize + margin).toInt()
        outRect.bottom = margin.toInt()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        drawTimeline(c, parent)
    }

    private fun drawTimeline(canvas: Canvas, parent: RecyclerView) {
        // With any other adapter type nothing is drawn, since items are read through
        // AgentThinkingAdapter.getItem.
        val adapter = parent.adapter as? AgentThinkingAdapter ?: return
        // childCount counts only attached views, not adapter items, so only on-screen rows get
        // markers.
        val itemCount = parent.childCount
        val lineX = iconSize / 2
        for (i in 0 until itemCount) {
            val child = parent.getChildAt(i)
            val pos = parent.getChildAdapterPosition(child)
            // Children being removed or animated out have no adapter position and are skipped.
            if (pos == RecyclerView.NO_POSITION) continue

            val item = adapter.getItem(pos) ?: continue

            // The icon centre sits half an icon below the child's top; for a child top of 100 and
            // iconSize 24, cy is 112 with lineX 12.
            val cy = child.top + iconSize / 2
            drawStage(canvas, lineX, cy, item)

            // Connector from below this item's icon down to the next visible item (or this item's bottom)
            if (item.stage != AgentThinkingStage.agentThinkingCompleted) {
                // The connector starts one margin below the icon's bottom edge: top 100, icon 24,
                // margin 4 gives 128.
                val lineTop = child.top + iconSize + margin
                val nextChild = if (i + 1 < itemCount) parent.getChildAt(i + 1) else null
                // The last attached child has no neighbour, so its line ends one margin above its
                // own bottom.
                val lineBottom = (nextChild?.top ?: child.bottom) - margin
                canvas.drawLine(lineX, lineTop, lineX, lineBottom, paint)
            }
        }
    }

    /**
     * Stages not listed draw no marker, though the connector is still drawn for them.
     */
    private fun drawStage(canvas: Canvas, centerX: Float, centerY: Float, item: SseEventItem.AgentThinking) {
        when (item.stage) {
            AgentThinkingStage.thinking -> drawThinkIcon(canvas, centerX, centerY)
            AgentThinkingStage.toolUse -> drawToolIcon(canvas, centerX, centerY, item.toolName)
            AgentThinkingStage.toolUseResult -> drawResultLine(canvas, centerX, centerY, item.toolName)
            AgentThinkingStage.agentThinkingCompleted -> drawCompletedIcon(canvas, centerX, centerY)
            else -> {}
        }
    }

    /**
     * A null drawable is silently skipped; bounds form an iconSize square centred on the given
     * point.
     */
    private fun drawIcon(canvas: Canvas, icon: Drawable?, centerX: Float, centerY: Float) {
        icon?.apply {
            setBounds(
                (centerX - iconSize / 2).toInt(),
                (centerY - iconSize / 2).toInt(),
                (centerX + iconSize / 2).toInt(),
                (centerY + iconSize / 2).toInt()
            )
            draw(canvas)
        }
    }

    /**
     * The result stage draws no icon, only a segment covering the icon slot plus one margin above
     * and below, so the line reads as continuous through this item.
     */
    private fun drawResultLine(canvas: Canvas, centerX: Float, centerY: Float, toolType: AgentToolType?) {
        val top = centerY - iconSize / 2 - margin
        val bottom = centerY + iconSize / 2 + margin
        canvas.drawLine(centerX, top, centerX, bottom, paint)
    }

    private fun drawThinkIcon(canvas: Canvas, centerX: Float, centerY: Float) {
        drawIcon(canvas, loadDrawable(R.drawable.chat_icon_agent_thinking_timeline_think), centerX, centerY)
    }

    private fun drawToolIcon(canvas: Canvas, centerX: Float, centerY: Float, toolType: AgentToolType?) {
        drawIcon(canvas, loadDrawable(toolType.toolIconResId()), centerX, centerY)
    }

    private fun drawCompletedIcon(canvas: Canvas, centerX: Float, centerY: Float) {
        drawIcon(canvas, loadDrawable(R.drawable.chat_icon_agent_thinking_timeline_completed), centerX, centerY)
    }

    /**
     * The when is exhaustive over the enum plus null, so a new AgentToolType constant needs a
     * branch here; only execute_python and text_to_image get icons other than the search icon.
     */
    private fun AgentToolType?.toolIconResId(): Int = when (this) {
        null -> R.drawable.chat_icon_agent_thinking_timeline_search
        AgentToolType.search_web -> R.drawable.chat_icon_agent_thinking_timeline_search
        AgentToolType.search_scholar -> R.drawable.chat_icon_agent_thinking_timeline_search
        AgentToolType.search_images -> R.drawable.chat_icon_agent_thinking_timeline_search
        AgentToolType.execute_python -> R.drawable.chat_icon_agent_thinking_code
        AgentToolType.text_to_image -> R.drawable.chat_icon_agent_thinking_image
        AgentToolType.read_webpage -> R.drawable.chat_icon_agent_thinking_timeline_search
        AgentToolType.read_more_from_webpage -> R.drawable.chat_icon_agent_thinking_timeline_search
    }

    private fun loadDrawable(resId: Int): Drawable? =
        drawableCache.getOrPut(resId) {
            ContextCompat.getDrawable(context, resId)
        }
}
