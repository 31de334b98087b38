package reactinstance

import android.app.Activity
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.JSExceptionHandler
import com.facebook.react.bridge.JavaScriptExecutor
import com.facebook.react.bridge.JavaScriptExecutorFactory
import com.facebook.react.common.LifecycleState
import com.facebook.react.devsupport.DevSupportManagerFactory
import com.facebook.react.devsupport.ReleaseDevSupportManager
import com.ixvatia.core.react_native_bridge.entities.RnInfo
import com.ixvatia.reactnative.core.BundleCacheManager
import expo.modules.ExpoModulesPackage
import expo.modules.ExpoModulesPackageList
import timber.log.Timber

/**
 * Builds the React instance of a component, with the packages RnInfo lists, the app's Expo modules
 * (as Expo hands them over: a package over the list of module classes) and the bundle it resolves.
 * This build carries no JavaScript engine: the executor factory reports that, and the failure is logged.
 */
object ReactInstanceFactory {

    private object NoEngineExecutorFactory : JavaScriptExecutorFactory {
        override fun create(): JavaScriptExecutor =
            throw UnsupportedOperationException("No JavaScript engine in this build")

        override fun startSamplingProfiler() {}
        override fun stopSamplingProfiler(filename: String) {}
    }

    private val exceptionHandler = JSExceptionHandler { e -> Timber.tag("ysrn_module").e(e, "React instance error") }

    /** Release dev support that logs a React instance error (e.g. no JS engine) instead of rethrowing it. */
    private class LoggingDevSupportManager : ReleaseDevSupportManager() {
        override fun handleException(e: Exception) = exceptionHandler.handleException(e)
    }

    private val devSupportFactory = DevSupportManagerFactory { _, _, _, _, _, _, _, _, _, _, _ -> LoggingDevSupportManager() }

    fun create(activity: Activity, componentName: String): ReactInstanceManager {
        val info = RnInfo(componentName)
        BundleCacheManager.setModuleName(componentName)
        return ReactInstanceManager.builder()
            .setApplication(activity.application)
            .setCurrentActivity(activity)
            .setJSBundleFile(info.jsBundlePath ?: "")
            .addPackages(info.packages)
            .addPackage(ExpoModulesPackage(ExpoModulesPackageList()))
            .setJavaScriptExecutorFactory(NoEngineExecutorFactory)
            .setJSExceptionHandler(exceptionHandler)
            .setDevSupportManagerFactory(devSupportFactory)
            .setUseDeveloperSupport(false)
            .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
            .build()
    }
}
