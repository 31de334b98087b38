/*
 * Pairs a route with its minimum Android version, upgrade tip and per-parameter limits.
 */
package com.ixvatia.wanyu.data

data class VersionLimitRouterFeature(
    val route: String? = null,
    val androidMinVersion: String? = null,
    val upgradeTip: VersionLimitUpgradeTip? = null,
    val fields: MutableList<VersionLimitRouterFeatureField>? = null
)
