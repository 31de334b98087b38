/*
 * Carries an optional list of string keys across Android Parcels. writeToParcel stores the list,
 * and the nested Creator, exposed as CREATOR for the framework, rebuilds it with the entries in
 * the same order.
 */
package com.ixvatia.chat.data.chat

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Nullable
import androidx.annotation.Keep

@Keep
data class OperatePromptReq(
    @Nullable
    val keys: List<String>? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(keys)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<OperatePromptReq> {
        /**
         * A list that was written as null is read back as null, not as an empty list.
         */
        override fun createFromParcel(parcel: Parcel): OperatePromptReq =
            OperatePromptReq(parcel.createStringArrayList())

        override fun newArray(size: Int): Array<OperatePromptReq?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OperatePromptReq> = Creator()
    }
}
