package com.ixvatia.model.chat

data class BaikeActionReq(val baikeId: String) {
    var action: String? = null

    // Toggles the favorite state: 0 (not favorite) favorites, 1 (favorite) cancels
    fun setFavorite(is_favorite: Int?) {
        // Null or any value other than 0 and 1 leaves action unchanged, null by default.
        when (is_favorite) {
            0 -> this.action = "favorite"
            1 -> this.action = "cancel_favorite"
        }
    }
}
