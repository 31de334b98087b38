package com.ixvatia.wanyu.data.bot

import android.os.Parcelable
import com.ixvatia.wanyu.analytics.data.Page
import kotlinx.parcelize.Parcelize

/**
 * 从外部进入聊天页时的参数
 */
@Parcelize
data class ChatPageArguments(
    val botItem: BotItem?,
    val referPage: Page = Page.main, // 从哪个界面跳转进聊天页面
    val referCardId: String? = null,
    val question: String? = null, // 问句
    var bookId: String? = null,
    var bookName: String? = null
) : Parcelable
