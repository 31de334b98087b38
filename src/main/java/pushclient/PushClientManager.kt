package pushclient

import android.content.Context
import android.content.Intent

/** The push client in use; it reads a notification intent's custom content. */
object PushClientManager {
    /** Extra of a push notification's intent that holds the message as JSON. */
    const val EXTRA_CUSTOM_CONTENT = "push_custom_content"

    interface PushClient {
        fun getCustomContent(context: Context, intent: Intent): String?
    }

    private val client = object : PushClient {
        override fun getCustomContent(context: Context, intent: Intent): String? =
            intent.getStringExtra(EXTRA_CUSTOM_CONTENT)
    }

    fun getClient(): PushClient? = client
}
