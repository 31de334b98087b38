// Replacement for expo-modules-core's ModulesProvider: what hands the Expo module classes of an app to its host.
package expo.modules.kotlin

import expo.modules.kotlin.modules.Module

interface ModulesProvider {
    fun getModulesList(): List<Class<out Module>>
}
