package com.ixvatia.wanyu.data.login

/**
 * Every limit defaults to 0, so a config missing from the payload still builds, with all three
 * caps at zero.
 */
data class CardActionConfig(
    val cardExposureMaxNumber: Int = 0,
    val cardActionMaxNumber: Int = 0,
    val cardActionLabelMaxNumber: Int = 0,
)
