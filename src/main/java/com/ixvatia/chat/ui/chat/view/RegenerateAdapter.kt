/*
 * Adapter for the regenerate popup list that inflates one row per (icon, title) string pair. It
 * writes the title into the row's text view and reports clicks on the row root together with the
 * row position. A null items list gives zero rows. onItemClickListener must be set before any row
 * is clicked.
 */
package com.ixvatia.chat.ui.chat.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.chat.R

class RegenerateAdapter(
    private val context: Context,
    private val items: List<Pair<String, String>>?
) : RecyclerView.Adapter<RegenerateAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // This line is reached only when getItemCount is above zero, and that needs a non-null
        // items list.
        val item = items!![position]
        val icon = item.first
        val title = item.second
        holder.title.text = title
        holder.menuRoot.setOnClickListener {
            // The listener is read when the click happens, so it throws if none has been set by
            // then.
            onItemClickListener!!.onItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_chat_answer_regenerate_pop_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    var onItemClickListener: OnItemClickListener? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up once per holder and reused each time the holder is bound again.
         */
        val menuRoot: LinearLayout = itemView.findViewById(R.id.menuRoot)
        val icon: AppCompatImageView = itemView.findViewById(R.id.icon)
        val title: AppCompatTextView = itemView.findViewById(R.id.title)
    }
}
