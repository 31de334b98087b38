/*
 * Selection states, each paired with a drawable id; Not uses -1 instead.
 */
package com.ixvatia.chat.data.chat

import com.ixvatia.chat.R

enum class SelectionStatus(var resId:Int) {

    Not(-1),   // 未参与

    Default(R.drawable.icon_chat_unselected),  // 参与，但未被选中

    Selected(R.drawable.icon_chat_selected),

    DefaultSelected(R.drawable.icon_chat_selected)

}
