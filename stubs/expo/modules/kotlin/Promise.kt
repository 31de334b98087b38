// Replacement for expo-modules-core's Promise: how an async module function hands back its result.
package expo.modules.kotlin

interface Promise {
    fun resolve(value: Any?)
    fun reject(code: String, message: String?, cause: Throwable?)
}
