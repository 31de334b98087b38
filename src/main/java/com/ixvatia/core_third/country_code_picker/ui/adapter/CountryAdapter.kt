/*
 * Binds a list of countries to rows that show the name and dialing code, and hands the tapped
 * country to the selection function given at construction. The list starts as passed in and is
 * replaced wholesale by setItems, which redraws every row.
 */
package com.ixvatia.core_third.country_code_picker.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.core_third.country_code_picker.data.CCPCountry
import com.ixvatia.core_third.country_code_picker.databinding.ItemCountryBinding

class CountryAdapter(
    private var items: List<CCPCountry>,
    private val onCountrySelected: (CCPCountry) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(newItems: List<CCPCountry>) {
        this.items = newItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemCountryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CountryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CountryViewHolder -> holder.bind(items.getOrNull(position), onCountrySelected)
            else -> {}
        }
    }

    override fun getItemCount(): Int = items.size

    class CountryViewHolder(
        private val binding: ItemCountryBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CCPCountry?, onCountrySelected: (CCPCountry) -> Unit) {
            if (item == null) return

            binding.tvCountryName.text = item.name
            // Wraps the code with a plus sign, so a phoneCode of 86 shows as (+86).
            binding.tvPhoneCode.text = "(${"+"}${item.phoneCode})"
                // Set on every bind, so a recycled row reports the country it now shows rather
                // than an earlier one.
                binding.root.setOnClickListener { onItemClick(onCountrySelected, item, it) }
        }

        companion object {
            fun onItemClick(
                onCountrySelected: (CCPCountry) -> Unit,
                item: CCPCountry,
                it: View?
            ) {
                onCountrySelected(item)
            }
        }
    }

    /**
     * Returns null for any position outside the current list.
     */
    fun getCountry(position: Int): CCPCountry? = items.getOrNull(position)
}
