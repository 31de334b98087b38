/*
 * Holds the transcribed text that Gson reads from the JSON "text" key.
 */
package com.ixvatia.core_third.ys_speech_engine.data

import com.google.gson.annotations.SerializedName

data class AudioToTextResponse(
    @SerializedName("text") val text: String
)
