/*
 * Sets a minimum Android version and upgrade tip for one parameter key.
 */
package com.ixvatia.wanyu.data

data class VersionLimitRouterFeatureField(
    val paramKey: String? = null,
    val androidMinVersion: String? = null,
    val upgradeTip: VersionLimitUpgradeTip? = null
)
