package com.ixvatia.chat.ui.chat.v1.capability

import android.content.Context
import androidx.activity.ComponentActivity
import com.ixvatia.model.Page
import com.ixvatia.model.chat.CapabilityI
import com.ixvatia.utils.KeyValueStore
import login.LoginManager

/** The chat page's saved model/toggle choices (per bot and scene) and the login gate of a capability click. */
object AbilityStateHelper {
    private fun key(botId: String, item: CapabilityI, scene: String?) = "ability_selected_${botId}_${scene}_${item.id()}"

    /** The saved choice, or the item's own state when none was saved. */
    fun isSelected(botId: String, item: CapabilityI, scene: String?): Boolean =
        KeyValueStore.getDefault().getBoolean(key(botId, item, scene), item.isSelected)

    fun saveSelected(botId: String, item: CapabilityI, scene: String?) =
        KeyValueStore.getDefault().putBoolean(key(botId, item, scene), item.isSelected)

    /** True (and the login prompt shown) when the item needs an account and the user has none. */
    fun intercept(item: CapabilityI, context: Context): Boolean {
        if (!item.needLogin() || !LoginManager.needLogin()) return false
        (context as? ComponentActivity)?.let { LoginManager.getDialogProvider()?.showLogin(it, Page.chat) }
        return true
    }
}
