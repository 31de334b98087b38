/*
 * Records a module's start-up steps and events in memory, in call order; steps go only to Timber,
 * while each event also goes through BundleCacheManager's delegate with the current module name,
 * "" when none is set. The readers return copies.
 */
package com.ixvatia.reactnative.core

import timber.log.Timber

/**
 * Records the steps and events of a React Native module's start (will_ready, did_ready...).
 */
object ModuleReporter {
    private val steps = mutableListOf<String>()
    private val events = mutableListOf<String>()

    @Synchronized
    fun reportStep(step: String) {
        steps.add(step)
        Timber.tag("ysrn_module").d("step: $step")
    }

    @Synchronized
    fun reportEvent(event: String) {
        events.add(event)
        BundleCacheManager.getDelegate().report(event, mapOf("module_name" to (BundleCacheManager.getModuleName() ?: "")))
    }

    @Synchronized
    fun steps(): List<String> = steps.toList()

    @Synchronized
    fun events(): List<String> = events.toList()
}
