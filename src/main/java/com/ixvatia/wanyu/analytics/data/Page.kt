/*
 * Lists the app's page identifiers as an enum that can travel in Android Parcels. Each constant is
 * written as its name string and restored by looking that name up.
 */
package com.ixvatia.wanyu.analytics.data

import android.os.Parcel
import android.os.Parcelable
import marker.Keep

@Keep
enum class Page : Parcelable {
    unknown,
    main,
    chat,//对话框
    feed_single,//全屏信息流
    feed,//多列信息流
    feed_detail,//信息流详情
    feedVideo, //视频
    feedText, //文章
    feedTextDetail, //文章详情
    feedImagesDetail, //图片详情
    profile,//我的页面
    recentConversations,//历史对话
    book_feed, //听书信息流
    setting,//设置
    settingFeedback,//反馈
    settingAccount,//账号
    settingAccountNickname,//更改昵称
    settingOldPhone, //旧手机-验证原手机
    settingOldPhoneCode, //旧手机-验证原手机-验证码
    settingNewPhone, //新手机-更换新手机号
    settingNewPhoneCode, //新手机-更换新手机号-验证码
    settingDeleteAccount,//注销账号页面
    settingDeleteAccountCode,//注销账号-验证码输入界面
    bindingPhone,
    bindingPhoneCode,
    login,
    loginAutoPhone,
    loginPhone,
    loginPhoneCode,
    pictureBrowser,
    newUserGuide,
    web,;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing the name rather than the ordinal lets constants be reordered or added without
        // changing what is written, but renaming a constant stops older parcels from being read
        // back.
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<Page> {
        override fun createFromParcel(parcel: Parcel): Page {
            // valueOf throws IllegalArgumentException for a name that matches no constant, and a
            // null string fails at the !! check.
            return Page.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Page?> {
            return arrayOfNulls(size)
        }
    }
}
