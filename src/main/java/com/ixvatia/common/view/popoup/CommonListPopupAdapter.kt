/*
 * Shows each PopupItem as a row with its title, text color and optional icon, and passes row
 * clicks to the item's onClick along with the hosting popup. RecyclerView inflates rows in
 * onCreateViewHolder and fills them per position in onBindViewHolder.
 */
package com.ixvatia.common.view.popoup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixvatia.common.R

import popup.PopupItem

class CommonListPopupAdapter(
    private val items: List<PopupItem>,
    private val popupView: CommonListPopupView,
) : RecyclerView.Adapter<CommonListPopupAdapter.CommonViewHolder>() {

    class CommonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById<ImageView>(R.id.ivIcon)
        val name: TextView = itemView.findViewById<TextView>(R.id.tvName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row itself.
        val itemView = inflater.inflate(R.layout.item_view_common_list_popup, parent, false)
        return CommonViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.title
        holder.name.setTextColor(item.textColor)
        // Both branches set visibility because holders are recycled; otherwise an iconless row
        // could keep an earlier row's visible icon.
        if (item.iconRes != null) {
            holder.icon.setImageResource(item.iconRes!!)
            holder.icon.visibility = View.VISIBLE
        } else {
            holder.icon.visibility = View.GONE
        }

        // The listener is replaced on every bind so a recycled row acts for its current item; a
        // null onClick makes the click do nothing.
        holder.itemView.setOnClickListener {
            item.onClick?.invoke(popupView)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
