/*
 * Phone-entry screen of the binding flow. It builds on PhoneFragment and, after the base loading,
 * shows a recoloured prompt subtitle and supplies the bind title.
 */
package com.ixvatia.login.ui

import com.ixvatia.login.R
import com.ixvatia.login.ui.base.PhoneFragment
import ext.visible

/**
 * 绑定手机号输入手机号
 */
class BindPhoneFragment : PhoneFragment() {

    override fun loadData() {
        super.loadData()
        // 获取子标题 TextView
        binding.phoneSubTitleText.apply {
            setTextColor(context.getColor(com.ixvatia.common.R.color.color_black_30))
            text = getString(R.string.login_page_bind_phone_prompt)
            visible()
        }
    }

    override fun getTitleText(): String {
        return getString(R.string.login_page_bind_phone_title_default)
    }
}
