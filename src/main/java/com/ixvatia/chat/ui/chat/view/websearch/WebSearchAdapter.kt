/*
 * Binds web-search results into popup rows that show a title, a summary, a site name, a time and a
 * site icon. When highlighting is on and reference info exists, the summary is replaced by the
 * first matching citation's highlight text, drawn with a line background. Otherwise the plain
 * summary is shown.
 */
package com.ixvatia.chat.ui.chat.view.websearch

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ResourceUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvatia.chat.databinding.LayoutWebSearchPopItemBinding
import com.ixvatia.chat.widget.CustomLineBackgroundSpan
import com.ixvatia.common.R
import com.ixvatia.common.extfun.loadImage
import com.ixvatia.sse.data.RefInfo
import com.ixvatia.sse.data.WebSearchItem
import extension.setVisible

class WebSearchAdapter(
    private val itemSummaryHighlight: Boolean = false,
    private val refInfoList: List<RefInfo>?
) : BaseQuickAdapter<WebSearchItem, WebSearchAdapter.AdapterVH>() {

    override fun onBindViewHolder(
        holder: AdapterVH,
        position: Int,
        item: WebSearchItem?
    ) {
        item ?: return
        val binding = holder.viewBinding

        binding.tvTitle.text = item.title

        // Example: link indices [2, -1, 5] give orders [2, 5]. Citations with orders 1 and 5
        // select the one with order 5, and its urlHighlight becomes the text. Null citations or
        // orders never match.
        val summary = if (itemSummaryHighlight && !refInfoList.isNullOrEmpty()) {
            try {
                val orders = refInfoList
                    .filter { it.linkIndexOnContent >= 0 }
                    .map { it.linkIndexOnContent }
                    .toList()
                val urlHighlight = item.citationHighlights?.firstOrNull {
                    it?.order?.let { it1 -> orders.contains(it1) } ?: false
                }?.urlHighlight
                // A missing or blank highlight falls back to the plain summary.
                if (urlHighlight.isNullOrBlank()) {
                    item.summary
                } else {
                    val spString = SpannableString(urlHighlight)
                    // The span covers the whole highlight string, so every line of it gets the
                    // background.
                    spString.setSpan(CustomLineBackgroundSpan(ColorUtils.getColor(R.color.highlight_blue_10)), 0, urlHighlight.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    spString
                }
            } catch (e: Exception) {
                e.printStackTrace()
                item.summary
            }
        } else {
            item.summary
        }
        binding.tvContent.text = summary

        // Hides the content view when neither the highlight nor the summary gives text, so no
        // empty gap remains.
        binding.tvContent.setVisible(!summary.isNullOrEmpty())

        // Falls back to the full URL when there is no host name.
        binding.linkName.text = if (item.hostName.isNullOrBlank()) item.url else item.hostName
        binding.linkTime.text = item.cTime
        // The link drawable is shown when the logo fails to load.
        binding.linkIcon.loadImage(item.hostLogo, error = ResourceUtils.getDrawable(com.ixvatia.chat.R.drawable.chat_icon_link))
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): AdapterVH {
        return AdapterVH(
            LayoutWebSearchPopItemBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    class AdapterVH(
        val viewBinding: LayoutWebSearchPopItemBinding
    ) : RecyclerView.ViewHolder(viewBinding.root)
}
