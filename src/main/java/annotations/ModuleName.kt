package annotations

/**
 * Names the JS-side name of a React Native native module.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ModuleName(val name: String)
