// Replacement for expo-modules-core's ExpoView and View(...) definition: a native view class with named props.
package expo.modules.kotlin.views

import android.content.Context
import android.widget.LinearLayout
import expo.modules.kotlin.AppContext
import kotlin.reflect.KClass

open class ExpoView(context: Context, val appContext: AppContext) : LinearLayout(context)

class ViewDefinition<T : android.view.View>(
    val viewClass: KClass<T>,
    val props: Map<String, (T, Any?) -> Unit>,
    val events: List<String>,
    val useCssProps: Boolean
) {
    fun create(context: Context, appContext: AppContext): T =
        viewClass.java.getConstructor(Context::class.java, AppContext::class.java).newInstance(context, appContext)

    @Suppress("UNCHECKED_CAST")
    fun setProp(view: android.view.View, name: String, value: Any?) {
        props[name]?.invoke(view as T, value)
    }
}

class ViewDefinitionBuilder<T : android.view.View>(private val viewClass: KClass<T>) {
    @PublishedApi internal val props = linkedMapOf<String, (T, Any?) -> Unit>()
    private val events = mutableListOf<String>()
    internal var useCssProps = false

    fun Events(vararg names: String) {
        events.addAll(names)
    }

    @Suppress("UNCHECKED_CAST")
    inline fun <reified V> Prop(name: String, crossinline body: (T, V) -> Unit) {
        // Values are only cast to V, unlike expo-modules-core, which converts them first; a Double
        // given for an Int prop throws here.
        props[name] = { view, value -> body(view, value as V) }
    }

    fun markCssProps() {
        useCssProps = true
    }

    fun build() = ViewDefinition(viewClass, props.toMap(), events.toList(), useCssProps)
}
