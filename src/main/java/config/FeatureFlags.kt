package config

import com.ixvatia.wanyu.manager.FeatureManager

/** Remote feature switches of the app config, with the caller's default when unset. */
object FeatureFlags {
    fun isSpeechEnabled(default: Boolean): Boolean = FeatureManager.values["speechEnabled"] as? Boolean ?: default

    /** Whether bot lists leave out the bots the app config names in ignoreBots. */
    fun isBotFilterEnabled(): Boolean = FeatureManager.values["botFilterEnabled"] as? Boolean ?: true

    /** Whether the settings page offers the read-answers-aloud switch. */
    fun isTextToSpeechEnabled(): Boolean = FeatureManager.values["textToSpeechEnabled"] as? Boolean ?: false

    /** The main screen's first tab for a user who has not signed in; 0 when the config names none. */
    val rateTopLeftRateTo1: Int get() = (FeatureManager.values["homeDefaultPageId"] as? Number)?.toInt() ?: 0

    /** Whether a signed-in user without a phone sees the bind-phone bar on the chat page. */
    fun isBindPhonePromptEnabled(): Boolean = FeatureManager.values["bindPhonePrompt"] as? Boolean ?: false

    /** Whether a question asks the server for the new third-party bind flow (A/B). */
    val isNewSetBind: Boolean get() = FeatureManager.values["newSetBind"] as? Boolean ?: false

    /** Whether the chat title shows the read-aloud (TTS) switch. */
    val openRemark: Boolean get() = FeatureManager.values["openRemark"] as? Boolean ?: true

    /** The feed's column count for a user who has not signed in; 0 when the config names none. */
    val spanCount: Int get() = (FeatureManager.values["spanCount"] as? Number)?.toInt() ?: 0
}
