package policy

import com.ixvatia.wanyu.manager.FeatureManager
import com.ixvatia.wanyu.ui.login.LoginHelper

/** Login-page rules: whether the agreement was accepted, and whether a login may jump on to its scene. */
object LoginPolicy {
    fun isPrivacyAgreed(): Boolean = LoginHelper.isAgreementAccepted()

    /** Remote switch: after a third-party login stay on the normal home path instead of the scene. */
    fun isSceneJumpDisabled(): Boolean = FeatureManager.values["loginSceneJumpDisabled"] as? Boolean ?: false
}
