package com.ixvatia.setting.teenmode

import com.ixvatia.utils.KeyValueStore

/** Teen mode guide bookkeeping: why the guide sheet was shown, and when it was last closed. */
object TeenModeManager {
    private const val KEY_GUIDE_CLOSED_AT = "teen_mode_guide_closed_at"

    /** What brought the guide sheet up. */
    enum class TriggerType { launch, login }

    /** The guide sheet closed: its time is kept so the guide is not offered again at once. */
    fun onGuideDialogDestroyed() = KeyValueStore.getDefault().put(KEY_GUIDE_CLOSED_AT, System.currentTimeMillis())
}
