package com.ixvatia.wanyu.ui.login

import com.ixvatia.utils.KeyValueStore
import com.ixvatia.wanyu.manager.FeatureManager

/** Login-page settings: new-user guide seen, agreement accepted, forced login, full layout. */
object LoginHelper {
    const val KEY_GUIDE_SHOWN = "sp_key_new_user_guide_shown"
    const val KEY_AGREEMENT_ACCEPTED = "sp_key_agreement_accepted"

    val instance: LoginHelper get() = this

    fun hasShownGuide(): Boolean = KeyValueStore.getInstance().getBoolean(KEY_GUIDE_SHOWN)

    fun markGuideShown() {
        KeyValueStore.getInstance().putBoolean(KEY_GUIDE_SHOWN, true)
    }

    fun isAgreementAccepted(): Boolean = KeyValueStore.getInstance().getBoolean(KEY_AGREEMENT_ACCEPTED)

    fun setAgreementAccepted(accepted: Boolean) {
        KeyValueStore.getInstance().putBoolean(KEY_AGREEMENT_ACCEPTED, accepted)
    }

    /** Remote switch: users without a normal login must log in before using the app. */
    fun isForceLogin(): Boolean = FeatureManager.values["forceLogin"] as? Boolean ?: false

    /** Remote switch: the login sheet uses the full layout. */
    fun isFullLayoutEnabled(): Boolean = FeatureManager.values["loginFullLayout"] as? Boolean ?: false
}
