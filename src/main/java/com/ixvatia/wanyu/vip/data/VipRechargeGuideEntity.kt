/*
 * Holds a VIP recharge popup's title, body, button labels, open link and ad rules, which Gson
 * reads from snake_case JSON. Each ad_rules entry maps a string key to one AdRule.
 */
package com.ixvatia.wanyu.vip.data

import com.google.gson.annotations.SerializedName

data class VipRechargeGuideEntity(
        @SerializedName("popup_title") val popupTitle: String,
        @SerializedName("popup_content") val popupContent: String,
        @SerializedName("button_confirm_text") val buttonConfirmText: String,
        @SerializedName("button_cancel_text") val buttonCancelText: String,
        @SerializedName("vip_open_url") val vipOpenUrl: String,
        @SerializedName("ad_rules") val adRules: Map<String, AdRule>,
)
