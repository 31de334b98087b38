/*
 * Pairs an object id with the bundle path it uses; only the path can be reassigned.
 */
package com.ixvatia.reactnative.core.entities

data class UseageBundleDetail(
    val objId: String,
    var bundlePath: String
)
