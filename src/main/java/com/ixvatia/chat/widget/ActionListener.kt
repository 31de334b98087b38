package com.ixvatia.chat.widget

/** The rows of [RecentSessionPopupView]: share, edit (rename) and delete the item the menu was opened on. */
interface ActionListener<T> {
    fun onShare(data: T, popupView: RecentSessionPopupView<T>)
    fun onEdit(data: T, popupView: RecentSessionPopupView<T>)
    fun onDelete(data: T, popupView: RecentSessionPopupView<T>)
}
