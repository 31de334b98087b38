// Replacement for expo-modules-core's Module / ModuleDefinition DSL: registers a module's functions, events, views
// and lifecycle hooks, and lets a host call the functions by name.
package expo.modules.kotlin.modules

import android.content.Context
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise
import expo.modules.kotlin.views.ViewDefinition
import expo.modules.kotlin.views.ViewDefinitionBuilder
import kotlin.reflect.KClass

abstract class Module {
    private var _appContext: AppContext? = null
    val appContext: AppContext
        get() = _appContext ?: throw IllegalStateException("The module is not attached to an AppContext")

    internal var definitionData: ModuleDefinitionData? = null

    abstract fun definition(): ModuleDefinitionData

    /**
     * Throws when the context has no eventSink, whereas expo-modules-core sends nothing and does
     * not throw when no listener is set.
     */
    fun sendEvent(name: String, body: Map<String, Any?>? = null) {
        val sink = appContext.eventSink ?: throw IllegalStateException("No event listener for $name")
        sink(definitionData?.name ?: javaClass.simpleName, name, body)
    }

    internal fun attach(context: AppContext) {
        _appContext = context
    }
}

/** One registered function: takes the JS arguments and settles the promise. */
class FunctionDefinition(
    val name: String,
    val isAsync: Boolean,
    internal val call: (List<Any?>, Promise) -> Unit
)

class ModuleDefinitionData(
    val name: String,
    val functions: Map<String, FunctionDefinition>,
    val events: List<String>,
    val views: List<ViewDefinition<*>>,
    internal val onCreate: List<() -> Unit>,
    internal val onDestroy: List<() -> Unit>
)

/** Converts a JS-side value (numbers arrive as Double) to the parameter type a function declares. */
@PublishedApi
internal fun convertArg(value: Any?, type: KClass<*>): Any? = when {
    value == null -> null
    type == Int::class && value is Number -> value.toInt()
    type == Long::class && value is Number -> value.toLong()
    type == Double::class && value is Number -> value.toDouble()
    type == Float::class && value is Number -> value.toFloat()
    type == String::class && value !is String -> value.toString()
    else -> value
}

class ModuleDefinitionBuilder(@PublishedApi internal val module: Module) {
    private var name: String? = null
    @PublishedApi internal val functions = linkedMapOf<String, FunctionDefinition>()
    private val events = mutableListOf<String>()
    private val views = mutableListOf<ViewDefinition<*>>()
    private val onCreate = mutableListOf<() -> Unit>()
    private val onDestroy = mutableListOf<() -> Unit>()

    fun Name(name: String) {
        this.name = name
    }

    fun Events(vararg names: String) {
        events.addAll(names)
    }

    fun OnCreate(body: () -> Unit) {
        onCreate.add(body)
    }

    fun OnDestroy(body: () -> Unit) {
        onDestroy.add(body)
    }

    fun <T : android.view.View> View(viewClass: KClass<T>, body: ViewDefinitionBuilder<T>.() -> Unit) {
        views.add(ViewDefinitionBuilder(viewClass).apply(body).build())
    }

    @PublishedApi
    internal fun add(name: String, isAsync: Boolean, types: List<KClass<*>>, body: (Array<Any?>) -> Any?) {
        functions[name] = FunctionDefinition(name, isAsync) { args, promise ->
            val takesPromise = types.lastOrNull() == Promise::class
            val declared = if (takesPromise) types.size - 1 else types.size
            val values = arrayOfNulls<Any?>(types.size)
            // Arguments are not checked here. A missing argument becomes null, and any non-string
            // given for a String parameter is turned into text with toString. Expo-modules-core
            // instead rejects a wrong count or type of arguments.
            for (i in 0 until declared) values[i] = convertArg(args.getOrNull(i), types[i])
            if (takesPromise) values[types.size - 1] = promise
            // The body runs at once on the calling thread, and Function bodies also settle through
            // the promise. In expo-modules-core an AsyncFunction runs on a module queue and a
            // Function returns its value synchronously.
            try {
                val result = body(values)
                if (!takesPromise) promise.resolve(if (result == Unit) null else result)
            } catch (e: Throwable) {
                promise.reject("ERR_FUNCTION_CALL", e.message, e)
            }
        }
    }

    fun AsyncFunction(name: String, body: () -> Any?) =
        add(name, true, emptyList()) { body() }

    inline fun <R, reified P0> AsyncFunction(name: String, crossinline body: (P0) -> R) =
        add(name, true, listOf(P0::class)) { body(it[0] as P0) }

    inline fun <R, reified P0, reified P1> AsyncFunction(name: String, crossinline body: (P0, P1) -> R) =
        add(name, true, listOf(P0::class, P1::class)) { body(it[0] as P0, it[1] as P1) }

    inline fun <R, reified P0, reified P1, reified P2> AsyncFunction(name: String, crossinline body: (P0, P1, P2) -> R) =
        add(name, true, listOf(P0::class, P1::class, P2::class)) { body(it[0] as P0, it[1] as P1, it[2] as P2) }

    inline fun <R, reified P0, reified P1, reified P2, reified P3> AsyncFunction(
        name: String, crossinline body: (P0, P1, P2, P3) -> R
    ) = add(name, true, listOf(P0::class, P1::class, P2::class, P3::class)) {
        body(it[0] as P0, it[1] as P1, it[2] as P2, it[3] as P3)
    }

    inline fun <R, reified P0, reified P1, reified P2, reified P3, reified P4> AsyncFunction(
        name: String, crossinline body: (P0, P1, P2, P3, P4) -> R
    ) = add(name, true, listOf(P0::class, P1::class, P2::class, P3::class, P4::class)) {
        body(it[0] as P0, it[1] as P1, it[2] as P2, it[3] as P3, it[4] as P4)
    }

    fun Function(name: String, body: () -> Any?) =
        add(name, false, emptyList()) { body() }

    inline fun <R, reified P0> Function(name: String, crossinline body: (P0) -> R) =
        add(name, false, listOf(P0::class)) { body(it[0] as P0) }

    fun build() = ModuleDefinitionData(
        name ?: module.javaClass.simpleName, functions.toMap(), events.toList(), views.toList(),
        onCreate.toList(), onDestroy.toList()
    )
}

@Suppress("FunctionName")
inline fun Module.ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit): ModuleDefinitionData =
    ModuleDefinitionBuilder(this).apply(block).build()

/** The host's side: attaches a module to an AppContext, runs its hooks and calls its functions by name. */
class ModuleHolder(val module: Module, appContext: AppContext) {
    val definition: ModuleDefinitionData

    init {
        module.attach(appContext)
        definition = module.definition()
        module.definitionData = definition
        definition.onCreate.forEach { it() }
    }

    val name: String get() = definition.name

    fun call(function: String, args: List<Any?>, promise: Promise) {
        val fn = definition.functions[function]
        if (fn == null) {
            promise.reject("ERR_METHOD_NOT_FOUND", "${definition.name}.$function is not a function", null)
            return
        }
        fn.call(args, promise)
    }

    fun createView(viewName: String, context: Context): android.view.View? =
        definition.views.firstOrNull { it.viewClass.simpleName == viewName }?.create(context, module.appContext)

    fun destroy() {
        definition.onDestroy.forEach { it() }
    }
}
