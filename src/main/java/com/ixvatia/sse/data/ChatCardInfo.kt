/*
 * Describes a chat card with an icon, titles and one jump button; all fields default to null, and
 * Parcelize generates its Parcelable code.
 */
package com.ixvatia.sse.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChatCardInfo(
    val cardType: String? = null,         // 卡片类型，例如 systemPromptUpdate
    val cardIcon: String? = null,         // 卡片图标URL
    val cardTitle: String? = null,        // 标题
    val cardSubTitle: String? = null,     // 副标题
    val buttonName: String? = null,       // 按钮文案
    val buttonJumpUrl: String? = null     // 跳转链接
) : Parcelable
