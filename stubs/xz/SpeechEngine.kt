// Stand-in for the speech recognition SDK's engine: no recognition service here, so a session ends in a network error.
package xz

class SpeechEngine(private val callback: SpeechCallback, val name: String) {
    private var started = false

    fun initEngine() {
        callback.prepareEngine()
        callback.logDebug("engine $name ready")
    }

    fun reset() {
        started = false
    }

    fun start() {
        started = true
        callback.logInfo("engine $name started")
    }

    fun stop() {
        if (!started) return
        started = false
        callback.onRecognitionError(true, "unavailable", "speech service $name is not reachable")
    }

    fun release() {
        started = false
    }
}
