/*
 * Forwards every link click, with its view, link and text, to YMarkwon.handleLinkClick, which
 * picks the action.
 */
package com.ixvatia.wanyu.utils.markdown

import android.view.View
import si.e_2

// -----------------------------------------------
// 链接点击处理器
// -----------------------------------------------

internal class LinkClickHandler : e_2() {
    override fun b(view: View, link: String, text: String) {
        YMarkwon.handleLinkClick(view, link, text)
    }
}
