package com.ixvatia.wanyu.ui.mine

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One row of [AgentActionPopup]: its title and icon, as resources. */
data class AgentAction(
    @StringRes val title: Int,
    @DrawableRes val icon: Int,
)
