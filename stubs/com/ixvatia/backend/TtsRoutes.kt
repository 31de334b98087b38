// Stand-in for the MiniMax text-to-speech service (POST v1/t2a_v2): answers each text with a WAV made from it.
package com.ixvatia.backend

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import kotlin.math.PI
import kotlin.math.sin

/** Texts synthesized, in order (tests read them). */
val BackendStandIn.ttsTexts: MutableList<String> get() = ttsTextLists.getOrPut(this) { java.util.Collections.synchronizedList(mutableListOf()) }
private val ttsTextLists = java.util.concurrent.ConcurrentHashMap<BackendStandIn, MutableList<String>>()

/**
 * Adds the TTS endpoint. The answer has MiniMax's shape: `data.audio` is the audio as hex, `base_resp.status_code`
 * 0 on success; a request without a bearer key or text fails with status_code 1004 / 2013.
 */
fun BackendStandIn.installTtsRoutes() {
    route("v1/t2a_v2") { call ->
        val auth = call.request.getHeader("Authorization").orEmpty()
        val text = call.param("text").orEmpty()
        when {
            !auth.startsWith("Bearer ") || auth.length <= 7 ->
                json(200, mapOf("base_resp" to mapOf("status_code" to 1004, "status_msg" to "authorization failed")))
            text.isBlank() ->
                json(200, mapOf("base_resp" to mapOf("status_code" to 2013, "status_msg" to "text is empty")))
            else -> {
                ttsTexts.add(text)
                val wav = synthesize(text)
                json(200, mapOf(
                    "data" to mapOf("audio" to wav.joinToString("") { "%02x".format(it) }, "status" to 2),
                    "extra_info" to mapOf("audio_format" to "wav", "audio_sample_rate" to SAMPLE_RATE, "audio_size" to wav.size),
                    "trace_id" to UUID.randomUUID().toString(),
                    "base_resp" to mapOf("status_code" to 0, "status_msg" to "success")
                ))
            }
        }
    }
}

private const val SAMPLE_RATE = 8000

/** 16-bit mono PCM WAV: one 120 ms tone per character, its pitch taken from the character. */
private fun synthesize(text: String): ByteArray {
    val perChar = SAMPLE_RATE * 120 / 1000
    val pcm = ByteBuffer.allocate(text.length * perChar * 2).order(ByteOrder.LITTLE_ENDIAN)
    text.forEach { c ->
        val freq = 200.0 + (c.code % 40) * 15
        for (i in 0 until perChar) pcm.putShort((sin(2 * PI * freq * i / SAMPLE_RATE) * 8000).toInt().toShort())
    }
    val data = pcm.array()
    val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
        put("RIFF".toByteArray()); putInt(36 + data.size); put("WAVE".toByteArray())
        put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(SAMPLE_RATE); putInt(SAMPLE_RATE * 2)
        putShort(2); putShort(16)
        put("data".toByteArray()); putInt(data.size)
    }
    return ByteArrayOutputStream().apply { write(header.array()); write(data) }.toByteArray()
}
