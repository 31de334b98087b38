/*
 * Parcelable, Gson-mapped activity settings whose enable, forceLogin and forceBindPhone flags read
 * as true only when equal to 1, so a null flag counts as false.
 */
package com.ixvatia.wanyu.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * SerializedName gives the JSON key of each field, so activity_id fills activityId.
 */
@Parcelize
data class FissionData(
    @SerializedName("enable") val enable: Int,
    @SerializedName("detailUrl") val detailUrl: String?,
    @SerializedName("picture") var picture: String?,
    @SerializedName("forceLogin") val forceLogin: Int?,
    @SerializedName("forceBindPhone") val forceBindPhone: Int?,
    @SerializedName("activity_id") val activityId: String?,
    @SerializedName("displayPageIds") val displayPageIds: List<Int>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    //是否是强制绑定手机号
    fun needForceBindPhone() = forceBindPhone == 1

    //是否需要强制登录
    fun needForceLogin() = forceLogin == 1

    //是否开启裂变活动
    fun enabled() = enable == 1
}
