// Stand-in for the Rich one-key login SDK (com.rich.oauth, not served): the login page's look, kept as set.
package com.rich.oauth.core

import android.view.View

/**
 * The SDK builds its login page from these settings; this stub only keeps them, as values mapping
 * each setter's key to its one argument, or to a list of both where a setter takes two
 * (setStatusBar(color, true) stores listOf(color, true)); calling a setter again replaces the
 * earlier value.
 */
class UIConfigBuild private constructor(val values: Map<String, Any?>, val onPressBack: OnPressBackListener?) {

    fun interface OnPressBackListener {
        fun onPressBack()
    }

    class Builder {
        private val values = linkedMapOf<String, Any?>()
        private var onPressBack: OnPressBackListener? = null
        private fun put(key: String, vararg value: Any?) = apply { values[key] = if (value.size == 1) value[0] else value.toList() }

        fun setAuthContentView(view: View) = put("authContentView", view)
        fun setStatusBar(color: Int, lightIcons: Boolean) = put("statusBar", color, lightIcons)
        fun setFitsSystemWindows(fits: Boolean) = put("fitsSystemWindows", fits)
        fun setNumberColor(color: Int) = put("numberColor", color)
        fun setNumberSize(size: Int, bold: Boolean) = put("numberSize", size, bold)
        fun setNumberOffsetX(x: Int) = put("numberOffsetX", x)
        fun setNumberOffsetY(y: Int) = put("numberOffsetY", y)
        fun setCheckBoxImgName(name: String) = put("checkBoxImg", name)
        fun setUnCheckBoxImgName(name: String) = put("unCheckBoxImg", name)
        fun setLoginBtnBg(res: Int) = put("loginBtnBg", res)
        fun setLoginBtnText(text: String) = put("loginBtnText", text)
        fun setLoginBtnTextSize(size: Int) = put("loginBtnTextSize", size)
        fun setLoginBtnTextBold(bold: Boolean) = put("loginBtnTextBold", bold)
        fun setLoginBtnWidth(width: Int) = put("loginBtnWidth", width)
        fun setLoginBtnHight(height: Int) = put("loginBtnHeight", height)
        fun setLoginBtnTextColor(color: Int) = put("loginBtnTextColor", color)
        fun setLogBtnOffsetY_B(y: Int) = put("loginBtnOffsetYBottom", y)
        fun setLogBtnMarginLeft(margin: Int) = put("loginBtnMarginLeft", margin)
        fun setLogBtnMarginRight(margin: Int) = put("loginBtnMarginRight", margin)
        fun setProtocolSelected(selected: Boolean) = put("protocolSelected", selected)
        fun setUnCheckWay(way: Int) = put("unCheckWay", way)
        fun setProtocol(name: String, url: String) = put("protocol", name, url)
        fun setSecondProtocol(name: String, url: String) = put("secondProtocol", name, url)
        fun setPrivacyContentText(text: String) = put("privacyText", text)
        fun setPrivacyBookSymbol(symbol: Boolean) = put("privacyBookSymbol", symbol)
        fun setPrivacyOffsetY(y: Int) = put("privacyOffsetY", y)
        fun setPrivacyOffsetY_B(y: Int) = put("privacyOffsetYBottom", y)
        fun setPrivacyMarginLeft(margin: Int) = put("privacyMarginLeft", margin)
        fun setPrivacyMarginRight(margin: Int) = put("privacyMarginRight", margin)
        fun setPrivacyTextSize(size: Int) = put("privacyTextSize", size)
        fun setPrivacyColor(base: Int, protocol: Int) = put("privacyColor", base, protocol)
        fun setIsGravityCenter(center: Boolean) = put("gravityCenter", center)
        fun setCheckBoxLocation(location: Int) = put("checkBoxLocation", location)
        fun setCheckBoxImageWidth(width: Int) = put("checkBoxWidth", width)
        fun setCheckBoxImageheight(height: Int) = put("checkBoxHeight", height)
        fun setAutoClosAuthPage(auto: Boolean) = put("autoCloseAuthPage", auto)
        fun setAppLanguageType(type: Int) = put("languageType", type)
        fun setPrivacyNavReturnBackClauseLayoutResID(layout: Int) = put("clauseTitleLayout", layout)
        fun setAuthPageActIn(enter: String, exit: String) = put("authPageIn", enter, exit)
        fun setAuthPageActOut(enter: String, exit: String) = put("authPageOut", enter, exit)
        fun setOnPressBackListener(listener: OnPressBackListener) = apply { onPressBack = listener }

        fun build() = UIConfigBuild(values.toMap(), onPressBack)
    }
}
