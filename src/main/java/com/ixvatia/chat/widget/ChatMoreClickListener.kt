package com.ixvatia.chat.widget

/** The session rows of [ChatMorePopupView]: share, edit (rename) and delete the item the menu was opened on. */
interface ChatMoreClickListener<T> {
    fun onShareClick(data: T, popup: ChatMorePopupView<T>)
    fun onEditClick(data: T, popup: ChatMorePopupView<T>)
    fun onDeleteClick(data: T, popup: ChatMorePopupView<T>)
}
