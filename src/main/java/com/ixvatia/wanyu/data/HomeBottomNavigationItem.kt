/*
 * Holds a required id and title plus optional display fields.
 */
package com.ixvatia.wanyu.data

data class HomeBottomNavigationItem(
    val id: Int,
    val title: String,
    val navTitle: String? = null,
    val tipsText: String? = null,
    val tipsTextColor: String? = null,
    val tipsBgColor: String? = null,
    val tipsStartTime: Long? = null,
    val tipsEndTime: Long? = null,
    val inputBarHide: Boolean? = false
) {
    /**
     * Falls back to title when navTitle is null, empty or whitespace only.
     */
    val navTitleStr get() = navTitle?.takeIf { it.isNotBlank() } ?: title
}
