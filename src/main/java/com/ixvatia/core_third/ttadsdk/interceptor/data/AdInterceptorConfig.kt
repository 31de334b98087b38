/*
 * Holds ad-interceptor settings: an on/off flag, a set of blacklist path fragments and a strategy,
 * built through Builder or default(). isInBlacklist does a case-insensitive substring match, so
 * fragment "pay" matches "/user/PayPage"; an empty set matches nothing.
 */
package com.ixvatia.core_third.ttadsdk.interceptor.data

import com.ixvatia.core_third.ttadsdk.interceptor.DefaultInterceptorStrategy
import com.ixvatia.core_third.ttadsdk.interceptor.InterceptorStrategy

data class AdInterceptorConfig(
    var isEnabled: Boolean = true,
    /**
     * 黑名单路径集合
     */
    val blacklistPaths: Set<String> = mutableSetOf(),
    /**
     * 分频控策略
     */
    val strategy: InterceptorStrategy = DefaultInterceptorStrategy()
) {
    /**
     * 检查当前路径是否在黑名单中
     */
    fun isInBlacklist(path: String): Boolean =
        blacklistPaths.any { path.contains(it, ignoreCase = true) }

    /**
     * Each setter returns the builder itself, so calls chain before build().
     */
    class Builder {
        private var isEnabled: Boolean = true
        /**
         * build() passes this same set to the config, so paths added afterwards also appear in it.
         */
        private val blacklistPaths = mutableSetOf<String>()
        private var strategy: InterceptorStrategy = DefaultInterceptorStrategy()

        fun setEnabled(enabled: Boolean) = apply { this.isEnabled = enabled }
        fun addBlacklistPath(path: String) = apply { blacklistPaths.add(path) }
        fun addBlacklistPaths(paths: Collection<String>) = apply { blacklistPaths.addAll(paths) }
        fun setStrategy(strategy: InterceptorStrategy) = apply { this.strategy = strategy }

        fun build() = AdInterceptorConfig(
            isEnabled = isEnabled,
            blacklistPaths = blacklistPaths,
            strategy = strategy
        )
    }

    companion object {
        /**
         * Enabled, with no blacklist paths and a DefaultInterceptorStrategy.
         */
        fun default() = Builder().build()
    }
}
