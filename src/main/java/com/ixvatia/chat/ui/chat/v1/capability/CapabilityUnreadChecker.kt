package com.ixvatia.chat.ui.chat.v1.capability

import com.blankj.utilcode.util.SPUtils
import com.ixvatia.model.chat.AbilityThemeDetail
import com.ixvatia.model.chat.AbilityThemeValueData
import com.ixvatia.model.chat.CapabilityI

/**
 * Which capabilities, models and themes the user has opened: a capability flagged needTips keeps
 * its "new" dot until it is tapped once.
 */
object CapabilityUnreadChecker {
    private const val KEY = "chat_capability_read_ids"

    internal fun readIds(): Set<String> = SPUtils.getInstance().getStringSet(KEY, emptySet())

    internal fun markRead(id: String?) {
        if (!id.isNullOrEmpty()) SPUtils.getInstance().put(KEY, readIds() + id)
    }

    fun hasUnread(item: CapabilityI): Boolean = item.needTips() == true && item.id() !in readIds()

    fun markAbilityClicked(item: CapabilityI, clicked: Boolean) {
        if (clicked) markRead(item.id())
    }

    fun markAiAbilityClicked(item: CapabilityI, clicked: Boolean) = markAbilityClicked(item, clicked)

    fun update(model: CapabilityI?, clicked: Boolean) {
        if (clicked) markRead(model?.id())
    }

    /** Opening the model list marks each listed model as seen. */
    fun checkModelUnread(model: CapabilityI) = markRead(model.id())

    /** Opening a theme marks its unread id as seen. */
    fun checkThemeUnread(theme: AbilityThemeDetail, unReadID: String) = markRead(unReadID)
}

/** The "new" dot of a capability option (a theme value flagged needTips), kept until it is tapped once. */
object AbilityUnreadHelper {
    fun isUnread(item: AbilityThemeValueData): Boolean =
        item.needTips == true && item.id !in CapabilityUnreadChecker.readIds()

    fun setClicked(item: AbilityThemeValueData, clicked: Boolean) {
        if (clicked) CapabilityUnreadChecker.markRead(item.id)
    }
}
