/*
 * ViewHolder holding the placeholder header binding that EmptyHeaderAdapter inflates and never
 * fills with data.
 */
package com.ixvatia.chat.ui.recent.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.chat.databinding.ItemBotListEmpryHeaderBinding

class EmptyHeaderAdapterVH(viewBinding: ItemBotListEmpryHeaderBinding): RecyclerView.ViewHolder(viewBinding.root) {

    val binding = viewBinding

}
