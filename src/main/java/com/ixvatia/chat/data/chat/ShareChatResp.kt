/*
 * Share response whose helpers build links by appending shareId to a base URL.
 */
package com.ixvatia.chat.data.chat

data class ShareChatResp(
    val shareId: String = "",
    val baseUrl: String = "",
    val baseUrlImage: String? = "",
    val generateImageFailMsg: String? = "",
    val query: String? = "",
    val answer: String? = "",
    val shareTitle: String? = "",
    val shareSubTitle: String? = "",
    val shareIcon: String? = "",
) {
    /**
     * False when baseUrlImage is null, empty or whitespace only.
     */
    fun checkGenerateImageSuc(): Boolean {
        return !(baseUrlImage == null || baseUrlImage.isBlank())
    }

    /**
     * A null baseUrlImage yields the literal text null before shareId.
     */
    fun getShareImageUrl(): String {
        return "$baseUrlImage$shareId"
    }

    fun getShareUrl(): String {
        return "$baseUrl$shareId"
    }
}
