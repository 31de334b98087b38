// Stand-in for the speech SDK's engine selection: one engine, "aliyun".
package com.ixvatia.common.utils

import xz.SpeechCallback
import xz.SpeechEngine

object SpeechConfig {
    fun currentEngine(): String = "aliyun"

    fun createEngine(callback: SpeechCallback, name: String): SpeechEngine = SpeechEngine(callback, name)
}
