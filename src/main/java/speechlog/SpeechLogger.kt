package speechlog

/** Log tag and states of the hold-to-talk recording. */
object SpeechLogger {
    /** Which button started it: the big home bar button or the small one in the chat input. */
    enum class SpeechSize { big, small }

    enum class SpeechState { start, finish, cancel }

    fun tag(): String = "Speech"

    fun logPrefix(): String = "[Speech]"
}
