/*
 * A RecyclerView adapter for popup rows that each show an icon and a label. Each item is a Triple
 * of drawable resource id, text and text color. onBindViewHolder applies these to a view inflated
 * from select_text_item_pop and sends taps on the row layout to the listener with the bound
 * position. setItemWrapContent affects only rows bound after it is called, and the listener must
 * be set before any row is tapped.
 */
package com.ixvatia.view.selectV2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixvatia.view.R

import kotlin.Triple
import ext.DpUtils

class SelectTextPopAdapter(
    private val context: Context,
    private val items: MutableList<Triple<Int, String, Int>>?
) : RecyclerView.Adapter<SelectTextPopAdapter.ViewHolder>() {

    /**
     * Once true, bound rows get a wrap-content label width; nothing restores the layout's own
     * width for a holder after that.
     */
    private var itemWrapContent = false
    private var itemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemSelected(position: Int)
    }

    // 设置item宽度是否撑开
    fun setItemWrapContent(itemWrapContent: Boolean) {
        this.itemWrapContent = itemWrapContent
    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    override  fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // items is non-null here because getItemCount returns 0 for a null list, so no row is
        // bound.
        val item = items!![position].first
        val text = items[position].second
        val textColor = items[position].third
        if (itemWrapContent) {
            val layoutParams = holder.getText().layoutParams
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.getText().layoutParams = layoutParams
            // 8 dp of padding on the left and right only, converted by DpUtils.
            holder.getText().setPadding(
                DpUtils.dp2px(8.0f),
                0,
                DpUtils.dp2px(8.0f),
                0
            )
        }
        // The resource id is applied as the background, not as the image source.
        holder.getIcon()
            .setBackgroundResource(item)
        holder.getText()
            .setText(text)
        // Both branches set the same value: -1 is the ARGB int 0xFFFFFFFF, opaque white.
        if (textColor != -1) {
            holder.getText().setTextColor(textColor)
        } else {
            holder.getText().setTextColor(-1)
        }
        // position is captured at bind time, and the listener must be non-null when the row is
        // tapped.
        holder.getLayout().setOnClickListener {
            itemClickListener!!.onItemSelected(position)
        }
    }

    override  fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.select_text_item_pop, parent, false)
        return ViewHolder(view)
    }

    override     fun getItemCount(): Int {
        return items?.size ?: 0
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val layout: LinearLayout = itemView.findViewById(R.id.ll_pop_item)
        private val icon: ImageView
        private val text: TextView

        init {
            icon = itemView.findViewById(R.id.iv_pop_icon)
            text = itemView.findViewById(R.id.tv_pop_func)
        }

        fun getLayout(): LinearLayout {
            return layout
        }

        fun getIcon(): ImageView {
            return icon
        }

        fun getText(): TextView {
            return text
        }
    }
}
