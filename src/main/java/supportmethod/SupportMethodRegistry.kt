/*
 * Keeps the native methods React Native may call, looked up by name. Three built-ins that forward
 * to the page's provider are registered at start. Others can be added with register, and find and
 * methodNames read the same map under one lock.
 */
package supportmethod

/**
 * The native methods React Native may call over the message channel, by name.
 */
object SupportMethodRegistry {

    interface SupportMethod {
        val name: String
        fun handle(
            params: Map<String, Any?>,
            shouldResend: Boolean,
            resend: ((Map<String, Any?>?) -> Unit)?,
            error: ((Throwable) -> Unit)?,
            provider: SupportMethodsProvider
        )
    }

    private class Simple(
        override val name: String,
        private val action: (Map<String, Any?>, SupportMethodsProvider) -> Map<String, Any?>?
    ) : SupportMethod {
        override fun handle(
            params: Map<String, Any?>,
            shouldResend: Boolean,
            resend: ((Map<String, Any?>?) -> Unit)?,
            error: ((Throwable) -> Unit)?,
            provider: SupportMethodsProvider
        ) {
            try {
                // With a null resend, the safe call skips evaluating its argument, so the action
                // does not run at all. Exceptions from the action or from resend go to error.
                resend?.invoke(action(params, provider))
            } catch (e: Exception) {
                error?.invoke(e)
            }
        }
    }

    /**
     * Must stay declared above init, which writes to it. The linked map keeps registration order
     * for methodNames.
     */
    private val methods = linkedMapOf<String, SupportMethod>()

    init {
        register(Simple("showToast") { params, provider -> provider.showToast(params); emptyMap() })
        register(Simple("clearToast") { _, provider -> provider.clearToast(); emptyMap() })
        register(Simple("closePage") { _, provider -> provider.safeFinishPage(); emptyMap() })
    }

    /**
     * Registering a name that already exists replaces its handler and keeps the name's original
     * position.
     */
    @Synchronized
    fun register(method: SupportMethod) {
        methods[method.name] = method
    }

    @Synchronized
    fun find(name: String): SupportMethod? = methods[name]

    @Synchronized
    fun methodNames(): List<String> = methods.keys.toList()
}
