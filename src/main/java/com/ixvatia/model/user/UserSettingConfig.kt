/*
 * Holds one user setting that Gson maps from the "recSwitchEnable" key, and exposes that key name
 * as a constant.
 */
package com.ixvatia.model.user

import com.google.gson.annotations.SerializedName

data class UserSettingConfig(
    @SerializedName("recSwitchEnable")
    var recSwitchEnable: Int? = null,
)

const val REC_SWITCH_ENABLE_NAME = "recSwitchEnable"
