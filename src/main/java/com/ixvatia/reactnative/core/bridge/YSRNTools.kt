/*
 * Exposes a React Native module of mostly synchronous JS calls that read app, bundle, engine and
 * config values and sign strings with HMAC-SHA1 using the network secret from BundleCacheManager
 * settings. Two asynchronous calls pass reports and crashes to the BundleCacheManager delegate,
 * and report first adds bundle, module, version, install path and dev mode fields to the caller's
 * params.
 */
package com.ixvatia.reactnative.core.bridge

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.ixvatia.reactnative.core.BundleCacheManager
import common.Logger
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import com.facebook.react.module.annotations.ReactModule

@ReactModule(name = "YSRNTools")
class YSRNTools(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    companion object {
        const val NAME = "YSRNTools"
    }

    /**
     * Blocking synchronous methods run on the JS thread and return their value straight to JS,
     * which waits until they finish.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getAppVersion(): String {
        return try {
            val packageInfo =
                reactApplicationContext.packageManager.getPackageInfo(reactApplicationContext.packageName, 0)
            "appVersion = ${packageInfo.versionName}"
            // A null versionName reaches JS as Unknown, and so does any exception from the package
            // lookup.
            packageInfo.versionName ?: "Unknown"
        } catch (e: Exception) {
            "Unknown"
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getBundleVersion(bundleName: String?): String {
        Logger.log("bundleName = $bundleName", tag = "bundleNameTAG")
        // A null bundleName skips the lookup and leaves bundleInfo null.
        val bundleInfo = bundleName?.let { BundleCacheManager.getBundleUpdateInfo(it) }
        Logger.log("bundleName = $bundleName bundleUpdateInfo = $bundleInfo", tag = "bundleNameTAG")
        return "0.0.1"
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getConfig(key: String): String? {
        val isParamsCanGoing = key.isNotEmpty()
        Logger.log("check params: key: $key is $isParamsCanGoing value = ${BundleCacheManager.getDelegate().getConfig(key)}")
        val value = BundleCacheManager.getDelegate().getConfig(key)
        Logger.log("check params: key: $key is $isParamsCanGoing value = ${BundleCacheManager.getDelegate().getConfig(key)}")
        // A null config value is returned as a JS null.
        return value?.toString()
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getEngineVersion(): String {
        return BundleCacheManager.getEngineVersion()
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun hmacSHA1WithData(signingData: String): String? {
        // An empty input or an empty configured secret returns null to JS instead of a signature.
        if (signingData.isEmpty()) {
            return null
        }
        val secret = BundleCacheManager.getSettings().networkSecret
        if (secret.isEmpty()) {
            return null
        }
        Logger.log("signingData = $signingData")
        return hmacSHA1WithSecret(secret, signingData)
    }

    /**
     * Keys HMAC-SHA1 with the UTF-8 bytes of secret, signs the UTF-8 bytes of signingData and
     * Base64-encodes the 20-byte digest without line breaks, so every result is 28 characters
     * long. It has no ReactMethod annotation, so only native code can call it.
     */
    fun hmacSHA1WithSecret(secret: String, signingData: String): String {
        val keySpec = SecretKeySpec(secret.toByteArray(Charsets.UTF_8), "HmacSHA1")
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(keySpec)
        val rawHmac = mac.doFinal(signingData.toByteArray(Charsets.UTF_8))
        return android.util.Base64.encodeToString(rawHmac, android.util.Base64.NO_WRAP)
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun hmacUsername(): String {
        return BundleCacheManager.getSettings().networkUsername
    }

    @ReactMethod
    fun log(message: String, level: Int) {
        Logger.log("message = $message")
    }

    @ReactMethod
    fun report(key: String, params: ReadableMap?) {
        val isParamsCanGoing = key.isNotEmpty()
        // Missing params become an empty HashMap, so the context fields below can still be added.
        var reportParams = params?.toHashMap()
        if (reportParams == null) reportParams = HashMap()
        val isParamsEmpty = reportParams.isEmpty()
        
        // first holds the bundle version, and a null there becomes an empty string; second is used
        // as the install path as it is.
        val versionInfo = BundleCacheManager.getBundleVersionInfo()
        val bundleVersion = versionInfo.first ?: ""
        val engine = BundleCacheManager.getEngineVersion()
        val installPath = versionInfo.second
        val bundle = BundleCacheManager.getBundleName() ?: ""
        val module = BundleCacheManager.getModuleName() ?: ""
        
        val reportEvent = mutableMapOf(
            "bundle_name" to bundle,
            "module_name" to module,
            "bundle_version" to bundleVersion,
            "engine_version" to engine,
            "install_path" to installPath,
            "dev_mode" to BundleCacheManager.getSettings().devMode
        )
        
        // The context fields are written after the caller's entries, so a caller-supplied key such
        // as bundle_name is replaced by the native value.
        reportParams.putAll(reportEvent)
        Logger.log("RN report key = $key, params = $reportParams")
        BundleCacheManager.getDelegate().report(key, reportParams)
    }

    @ReactMethod
    fun reportCrash(title: String, stack: String, extensions: ReadableMap?) {
        val isParamsCanGoing = title.isNotEmpty()
        val isStackCanGoing = stack.isNotEmpty()
        val extLen = extensions?.toHashMap()?.let { it.size } ?: 0
        // Null extensions become an empty map, so the delegate always receives a map.
        BundleCacheManager.getDelegate().reportCrash(title, stack, extensions?.toHashMap() ?: emptyMap())
    }

    override fun getName(): String {
        return NAME
    }
}
