// Replacement for expo-modules-core's UseCSSProps view decorator: marks a view as taking the common style props.
package expo.modules.kotlin.views.decorators

import expo.modules.kotlin.views.ViewDefinitionBuilder

@Suppress("FunctionName")
fun <T : android.view.View> ViewDefinitionBuilder<T>.UseCSSProps() {
    markCssProps()
}
