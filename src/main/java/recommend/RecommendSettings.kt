/*
 * Stores the recommendation switch in the default key-value store under one key.
 */
package recommend

import com.ixvatia.utils.KeyValueStore

/** Whether personalized recommendations are on, kept locally. */
object RecommendSettings {
    private const val KEY = "recommend_enabled"
    fun setRecommendEnabled(enabled: Boolean) = KeyValueStore.getDefault().putBoolean(KEY, enabled)
    /**
     * Returns true until a value has been saved.
     */
    fun isRecommendEnabled(): Boolean = KeyValueStore.getDefault().getBoolean(KEY, true)
}
