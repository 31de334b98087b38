/*
 * Sources of a related question; only the icebreaking card is listed.
 */
package com.ixvatia.chat.data.chat

enum class RelatedFrom{
    icebreaking; // 开场推荐卡
}
