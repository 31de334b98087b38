// Stand-in for the TTS SDK's play listener (ttslistener): events of one synthesis-and-play request.
package ttslistener

import ttssdk.TTSException

interface TtsPlayListener {
    fun onStart(requestId: String)
    fun onComplete(requestId: String)
    fun onError(error: TTSException)
    fun onProgress(index: Int, start: Long, end: Long)
}
