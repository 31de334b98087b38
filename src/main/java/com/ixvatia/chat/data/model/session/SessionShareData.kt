/*
 * Holds share details and builds share links by appending shareId to a base URL.
 */
package com.ixvatia.chat.data.model.session

data class SessionShareData(
    val shareId: String? = "",
    val baseUrl: String? = "",
    val baseUrlImage: String? = "",
    val generateImageFailMsg: String? = "",
    val query: String? = "",
    val answer: String? = "",
) {
    /**
     * Image generation counts as successful only when baseUrlImage is non-blank.
     */
    fun checkGenerateImageSuc() : Boolean{
        return !baseUrlImage.isNullOrBlank()
    }

    fun getShareImageUrl() : String{
        // A null part becomes empty, so baseUrlImage "a/" with shareId "7" gives "a/7".
        return "${baseUrlImage ?: ""}${shareId ?: ""}"
    }

    fun getShareUrl(): String{
        return "${baseUrl ?: ""}${shareId ?: ""}"
    }
}
