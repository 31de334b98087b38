/*
 * Defines the RN-native channel contract: set it up with the supported method names and a handler
 * for incoming calls. Then send pushes, which get no reply, or requests answered through a
 * completion with a result or an error.
 */
package messagechannel

/**
 * The RN <-> native message channel: requests with completions, pushes, and the handshake setup.
 */
interface MessageChannelApi {
    val hasSetup: Boolean

    fun sendPush(method: String, message: Map<String, Any?>?)

    fun sendRequest(
        method: String,
        message: Map<String, Any?>?,
        timeout: Long,
        completion: ((Map<String, Any?>?, Throwable?) -> Unit)?
    )

    fun sendRequest(
        method: String,
        message: Map<String, Any?>?,
        completion: ((Map<String, Any?>?, Throwable?) -> Unit)?
    )

    fun setupWithSupportMethods(
        methods: Array<String>,
        messageHandler: (String, Map<String, Any?>, Boolean, ((Map<String, Any?>?) -> Unit)?, ((Throwable) -> Unit)?) -> Unit
    )

    fun setdown()
}
