/*
 * Lists app screens as an enum that travels in a Parcel by its constant name. writeToParcel writes
 * name and Creator reads it back through valueOf, so the two must stay in step, and renaming a
 * constant breaks restoring parcels written under the old name.
 */
package com.ixvatia.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
enum class Page : Parcelable {
    unknown, main, chat, feed_single, feed,
    feed_detail, feedVideo, feedText, feedTextDetail,
    feedImagesDetail, feedNews, profile, recentConversations,
    book_feed, topicDetail, topics, myTopic, tools, chatWhiteBoard,
    interest, allBot, setting, settingFeedback, settingAccount,
    settingAccountNickname, settingOldPhone, settingOldPhoneCode,
    settingNewPhone, settingNewPhoneCode, settingDeleteAccount,
    settingDeleteAccountCode, bindingPhone, bindingPhoneCode, login, loginAutoPhone,
    loginPhone, loginPhoneCode, pictureBrowser, newUserGuide, trace, searchList,
    web, feedHashtag;

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Page> = Creator()

        /**
         * Returns null for null or blank input and for a name matching no constant, where valueOf
         * would throw instead.
         */
        fun fromName(name: String?): Page? {
            if (name.isNullOrBlank()) return null
            return entries.firstOrNull { it.name == name }
        }
    }

    class Creator : Parcelable.Creator<Page> {
        override fun createFromParcel(parcel: Parcel): Page {
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Page?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }
}
