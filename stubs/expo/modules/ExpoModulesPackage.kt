// Replacement for expo's ExpoModulesPackage: the React Native package that hands an app's Expo modules
// (a ModulesProvider's list of module classes) to React Native, through the modules proxy.
package expo.modules

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import expo.modules.adapters.react.NativeModulesProxy
import expo.modules.kotlin.ModulesProvider

class ExpoModulesPackage(private val modulesProvider: ModulesProvider) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(NativeModulesProxy(reactContext, modulesProvider))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
