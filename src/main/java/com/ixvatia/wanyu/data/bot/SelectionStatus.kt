/*
 * Maps each selection state to a drawable resource id; Not holds -1 instead of a drawable, and
 * resId is a mutable var.
 */
package com.ixvatia.wanyu.data.bot

import com.ixvatia.wanyu.R

enum class SelectionStatus(var resId: Int) {
    Not(-1),
    Default(R.drawable.icon_unselected),
    Selected(R.drawable.icon_selected),
    DefaultSelected(R.drawable.icon_selected_default)
}
