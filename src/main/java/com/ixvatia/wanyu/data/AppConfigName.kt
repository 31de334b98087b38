/*
 * Holds compile-time string constants naming app config entries; only one is defined.
 */
package com.ixvatia.wanyu.data

object AppConfigName {

    const val SPEECH_ENGINE_TOKEN = "speechEngineToken"
}
