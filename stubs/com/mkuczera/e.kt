// Stand-in for the React Native package of react-native-haptic-feedback (its Android package is com.mkuczera), shrunk to com.mkuczera.e: no registry serves it; it registers no modules or views here.
package com.mkuczera

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class e : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
