package listener

import com.ixvatia.message.data.Message

/** Receives messages from MessageDispatcher on the main thread. */
fun interface MessageListener {
    fun onMessage(message: Message)
}
