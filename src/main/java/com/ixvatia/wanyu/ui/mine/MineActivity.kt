/*
 * Standalone screen, reached through the router path mine/mine, that adds a MineFragment with a
 * back icon into flRoot and keeps the immersion bar off.
 */
package com.ixvatia.wanyu.ui.mine

import com.didi.drouter.annotation.Router
import com.ixvatia.base.mvvm.CommBindActivity
import com.ixvatia.chat.R
import com.ixvatia.wanyu.databinding.ActivityMinePageBinding

@Router(path = "mine/mine")
class MineActivity :CommBindActivity<ActivityMinePageBinding>() {
    override fun initView() {
        supportFragmentManager.beginTransaction().add(
            R.id.flRoot,
            MineFragment.newInstance(showBackIcon = true)
        ).commit()
    }

    override fun enableImmersionBar(): Boolean = false
}
