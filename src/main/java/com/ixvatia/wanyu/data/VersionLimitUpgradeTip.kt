/*
 * Holds one non-null upgrade message that the version-limit types above reference.
 */
package com.ixvatia.wanyu.data

data class VersionLimitUpgradeTip(
    val message: String
)
