/*
 * Renders each capability as a small single-line tag built in code rather than inflated from XML.
 * onCreateViewHolder builds an RTextView with blue text, a tinted rounded background and flexbox
 * margins, and onBindViewHolder only swaps in the item's title. The layout params assume the
 * parent RecyclerView uses a FlexboxLayoutManager, as AIPlayCommunityAdapter sets up.
 */
package com.ixvatia.chat.ui.chat.view.playcommunity

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.google.android.flexbox.FlexboxLayoutManager
import com.ruffian.library.widget.RTextView
import com.ixvatia.common.R
import com.ixvatia.model.chat.BotCapabilityInfo
import ext.DpUtils

class AIMultimodalCapabilitiesAdapter :
    BaseQuickAdapter<BotCapabilityInfo, AIMultimodalCapabilitiesAdapter.MultimodalCapabilitiesAdapterVH>() {

    /**
     * The holder keeps the built TextView directly, so binding needs no findViewById lookup.
     */
    class MultimodalCapabilitiesAdapterVH(val textview: TextView) :
        RecyclerView.ViewHolder(textview)

    override fun onBindViewHolder(
        holder: MultimodalCapabilitiesAdapterVH,
        position: Int,
        item: BotCapabilityInfo?
    ) {
        /**
         * A null item sets null text, which a TextView shows as empty.
         */
        holder.textview.text = item?.title
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup, viewType: Int
    ): MultimodalCapabilitiesAdapterVH {
        val rTextView = RTextView(parent.context).apply {
            // FlexboxLayoutManager.LayoutParams matches the flexbox parent, so tags wrap onto new
            // rows as needed.
            layoutParams = FlexboxLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Side margins of 3dp on each tag give 6dp between neighbours on a row, and the
                // 6dp top margin spaces the rows apart.
                setMargins(
                    DpUtils.dp2px(3),
                    DpUtils.dp2px(6),
                    DpUtils.dp2px(3),
                    0
                )
            }

            setPadding(
                DpUtils.dp2px(8),
                DpUtils.dp2px(2),
                DpUtils.dp2px(8),
                DpUtils.dp2px(2)
            )

            // 设置蓝色文字
            setTextColor(ColorUtils.getColor(R.color.color_0082FF))

            // 单行显示
            maxLines = 1
            // Long titles are cut to one line and end with an ellipsis.
            ellipsize = TextUtils.TruncateAt.END

            // 设置小字体
            textSize = 11f

            // 设置背景样式
            helper.apply {
                setBackgroundColorNormal(ColorUtils.getColor(R.color.color_103FA2FF))
                // The dp value is converted to pixels, then to a float for the corner radius.
                setCornerRadius(DpUtils.dp2px(16).toFloat())
            }

        }
        return MultimodalCapabilitiesAdapterVH(rTextView)
    }

    fun X(v: View, position: Int) {}
    fun V(v: View, position: Int) {}
}
