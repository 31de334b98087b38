// Replacement for expo-modules-core's NativeModulesProxy: the one React Native module through which a
// page calls the Expo modules' functions by module and function name.
package expo.modules.adapters.react

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.ModulesProvider
import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.ModuleHolder

class NativeModulesProxy(
    private val reactContext: ReactApplicationContext,
    private val modulesProvider: ModulesProvider,
) : ReactContextBaseJavaModule(reactContext) {

    private val appContext = AppContext(reactContext) { _, event, body ->
        reactContext.emitDeviceEvent(event, body?.let { Arguments.makeNativeMap(it) })
    }

    /** Each module once, by the name its definition gives. */
    private val holders: Map<String, ModuleHolder> by lazy {
        modulesProvider.getModulesList()
            .map { ModuleHolder(it.getDeclaredConstructor().newInstance(), appContext) }
            .associateBy { it.name }
    }

    /**
     * Only the module name reaches JS here, since there is no getConstants override; the proxy in
     * expo-modules-core also exports the modules' constants and method lists.
     */
    override fun getName(): String = NAME

    @ReactMethod
    fun callMethod(moduleName: String, methodName: String, arguments: ReadableArray, promise: com.facebook.react.bridge.Promise) {
        appContext.currentActivity = reactContext.currentActivity
        val holder = holders[moduleName]
            ?: return promise.reject("ERR_MODULE_NOT_FOUND", "Cannot find native module '$moduleName'")
        holder.call(methodName, arguments.toArrayList(), object : Promise {
            override fun resolve(value: Any?) = promise.resolve(if (value is Map<*, *>) Arguments.makeNativeMap(value.mapKeys { it.key.toString() }) else value)

            override fun reject(code: String, message: String?, cause: Throwable?) = promise.reject(code, message, cause)
        })
    }

    override fun invalidate() {
        holders.values.forEach { it.destroy() }
        super.invalidate()
    }

    companion object {
        const val NAME = "NativeUnimoduleProxy"
    }
}
