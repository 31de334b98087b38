/*
 * One recommended text with its id; both fields default to empty strings.
 */
package com.ixvatia.chat.data.chat

data class RecommendItem(val textId:String = "", val textContent:String = "")
