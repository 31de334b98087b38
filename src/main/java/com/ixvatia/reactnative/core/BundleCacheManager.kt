/*
 * Holds the process-wide React Native state: the application context, the delegate the native
 * modules report through, the settings, the current bundle and module names, remote bundle details
 * and native view factories. init must run before anything that reaches getContext, which throws
 * otherwise. Each bundle has primary and secondary slots under filesDir/ysrn/<name>, each
 * described by a version.json, and getSuggestedBundle reads both slots to choose what to load. As
 * a NativeViewHostFactory it also makes hosts that fill a container with the view registered for a
 * URL prefix.
 */
package com.ixvatia.reactnative.core

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ixvatia.core.allconfig.manager.ConfigManager
import com.ixvatia.core.react_native_bridge.BridgeConfig
import com.ixvatia.reactnative.core.bridge.YSRNUtils
import com.ixvatia.reactnative.core.entities.LogLevel
import com.ixvatia.reactnative.core.entities.RemoteBundleDetail
import com.ixvatia.reactnative.core.entities.YSRNConfig
import az.NativeViewHostFactory
import org.json.JSONObject
import timber.log.Timber
import zy.NativeViewHost
import zy.State
import java.io.File

/**
 * Where React Native bundles are: the one shipped in the app and the downloaded ones, each kept in two slots
 * (primary/secondary) so one can be installed while the other runs; also the settings and the app-side delegate
 * the native modules report to.
 */
object BundleCacheManager : NativeViewHostFactory {
    /**
     * Name used whenever no current bundle is set; resolve always looks up this name.
     */
    const val DEFAULT_BUNDLE = "main"
    private const val SDK_VERSION = "1.0.0"
    private const val PREFS = "ysrn_bundle"

    /** What the native modules ask of the app: config values, reports, logs. */
    interface Delegate {
        fun getConfig(key: String): Any?
        fun report(key: String, params: Map<String, Any?>)
        fun reportCrash(title: String, stack: String, extensions: Map<String, Any?>)
        fun log(tag: String, message: String, level: Int)
    }

    /**
     * Used until setDelegate passes a delegate, and again after it passes null; it reads config
     * from ConfigManager and only writes reports, crashes and logs to Timber.
     */
    private object DefaultDelegate : Delegate {
        override fun getConfig(key: String): Any? = ConfigManager.getInstance().getConfig(key, null)
        override fun report(key: String, params: Map<String, Any?>) {
            Timber.tag("ysrn_report").i("$key $params")
        }
        override fun reportCrash(title: String, stack: String, extensions: Map<String, Any?>) {
            Timber.tag("ysrn_crash").e("$title\n$stack\n$extensions")
        }
        override fun log(tag: String, message: String, level: Int) {
            // Levels at or above LogLevel.ERROR are logged at Android's error priority (6), all
            // others at debug priority (3).
            Timber.tag(tag).log(if (level >= LogLevel.ERROR.level) 6 else 3, message)
        }
    }

    /**
     * Null until init; getContext and every path and preference method depend on it.
     */
    private var context: Context? = null
    private var delegate: Delegate = DefaultDelegate
    private var settings = YSRNConfig()
    private var currentBundle: String? = null
    private var moduleName: String? = null
    private val remoteDetails = mutableMapOf<String, RemoteBundleDetail>()
    private val nativeViews = linkedMapOf<String, (Context, String) -> View>()

    fun init(context: Context) {
        // Keeps the application context so no activity is held; the given context is used only
        // when that is null.
        this.context = context.applicationContext ?: context
    }

    fun getContext(): Context = context ?: throw IllegalStateException("ReactNativeEnvironment.init() was not called")

    fun getInstance(): NativeViewHostFactory = this

    fun getDelegate(): Delegate = delegate

    /**
     * Passing null restores DefaultDelegate, so getDelegate never returns null.
     */
    fun setDelegate(delegate: Delegate?) {
        this.delegate = delegate ?: DefaultDelegate
    }

    fun getSettings(): YSRNConfig = settings

    fun configure(config: YSRNConfig) {
        settings = config
    }

    /**
     * Null selects DEFAULT_BUNDLE, so after this call currentBundle is never null.
     */
    fun setCurrentBundle(name: String?) {
        currentBundle = name ?: DEFAULT_BUNDLE
    }

    /**
     * The current bundle is cleared only for null or a matching name: clearBundle("other") while
     * "main" is current keeps "main". The module name is cleared in every case.
     */
    fun clearBundle(name: String?) {
        if (name == null || name == currentBundle) currentBundle = null
        moduleName = null
    }

    fun getBundleName(): String? = currentBundle

    fun setModuleName(name: String?) {
        moduleName = name
    }

    fun getModuleName(): String? = moduleName

    /**
     * Gives "" when the package lookup throws or has no version name.
     */
    fun getAppVersion(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

    fun getSdkVersion(context: Context): String = SDK_VERSION

    fun getEngineVersion(): String = getFrameworkVersion()

    /** The React Native version the app runs. */
    fun getFrameworkVersion(): String {
        // Joins the major, minor and patch entries of the version map with dots; a missing entry
        // prints as null.
        val v = com.facebook.react.modules.systeminfo.ReactNativeVersion.VERSION
        return "${v["major"]}.${v["minor"]}.${v["patch"]}"
    }

    /**
     * Kept in memory only, one entry per bundle name; a later set replaces the earlier one.
     */
    fun setRemoteBundleDetail(name: String, detail: RemoteBundleDetail) {
        remoteDetails[name] = detail
    }

    fun getRemoteBundleDetail(name: String): RemoteBundleDetail? = remoteDetails[name]

    fun getBundleUpdateInfo(name: String): RemoteBundleDetail? = getRemoteBundleDetail(name)

    /**
     * Throws through getContext before init.
     */
    private fun bundleDir(name: String) = File(getContext().filesDir, "ysrn/$name")

    fun getPrimaryPath(name: String): String = File(bundleDir(name), "primary").absolutePath

    fun getSecondaryPath(name: String): String = File(bundleDir(name), "secondary").absolutePath

    /**
     * The active slot is stored per bundle under "active_<name>" in private preferences. Writing
     * null removes the entry, and apply saves it asynchronously.
     */
    fun getActivePath(name: String): String? =
        getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("active_$name", null)

    fun setActivePath(name: String, path: String?) {
        getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("active_$name", path).apply()
    }

    /**
     * A read or parse failure gives null, the same as a missing version.json.
     */
    private fun readVersionJson(dir: String): JSONObject? = try {
        File(dir, "version.json").takeIf { it.exists() }?.let { JSONObject(it.readText()) }
    } catch (e: Exception) {
        null
    }

    /** The version recorded with an installed bundle file, or null when the file or its record is missing. */
    fun readBundleVersion(bundleFilePath: String): String? {
        val file = File(bundleFilePath)
        if (!file.exists()) return null
        // The record is read from the bundle file's own directory, so .../primary/main.bundle uses
        // .../primary/version.json; an empty version counts as missing.
        return readVersionJson(file.parent ?: return null)?.optString("version")?.takeIf { it.isNotEmpty() }
    }

    /**
     * The newest complete slot of the current bundle, as (version, directory); ("", default path) when no
     * download is installed.
     */
    fun getSuggestedBundle(): Pair<String, String> {
        // A slot counts only when its version.json says complete, has a non-empty version and has
        // <name>.bundle beside it. Only a strictly higher version by compareVersions replaces the
        // current choice, so on a tie primary, checked first, is kept.
        val name = currentBundle ?: DEFAULT_BUNDLE
        var best: Pair<String, String>? = null
        for (dir in listOf(getPrimaryPath(name), getSecondaryPath(name))) {
            val json = readVersionJson(dir) ?: continue
            if (!json.optBoolean("complete", false)) continue
            val version = json.optString("version")
            if (version.isEmpty() || !File(dir, "$name.bundle").exists()) continue
            if (best == null || YSRNUtils.compareVersions(version, best.first) > 0) best = version to dir
        }
        // The empty version marks the fallback to the bundle shipped with the app.
        return best ?: ("" to BridgeConfig.defaultBundlePath())
    }

    fun getBundleVersionInfo(): Pair<String?, String> {
        val (version, path) = getSuggestedBundle()
        // Turns the empty-version fallback into a null version.
        return version.ifEmpty { null } to path
    }

    /** The installed download of the default bundle if there is one, else the given path. */
    fun resolve(path: String): String? {
        // Before init there is no files directory, so the given path comes back unchanged.
        if (context == null) return path
        val saved = currentBundle
        // getSuggestedBundle reads currentBundle, so the default name is set for the lookup and
        // the previous value restored right after.
        currentBundle = DEFAULT_BUNDLE
        val (version, dir) = getSuggestedBundle()
        currentBundle = saved
        // Points at the bundle file inside the chosen slot, not at the slot directory.
        return if (version.isEmpty()) path else File(dir, "$DEFAULT_BUNDLE.bundle").absolutePath
    }

    /** Registers the native content an embedded YSRNNativeView shows for URLs starting with [prefix]. */
    fun registerNativeView(prefix: String, factory: (Context, String) -> View) {
        // Factories keep registration order, and the first prefix a URL starts with wins;
        // registering a known prefix again replaces its factory but keeps its place.
        nativeViews[prefix] = factory
    }

    override fun createHost(url: String, container: ViewGroup): NativeViewHost = UrlNativeViewHost(url, container)

    private class UrlNativeViewHost(override val url: String, private val container: ViewGroup) : NativeViewHost {
        private var content: View? = null
        // CREATED adds the matching view once, unless one already exists or no prefix matches;
        // DESTROYED removes it, so a later CREATED builds a new one. Other states are only
        // recorded.
        override var state: State = State.INITIALIZED
            set(value) {
                field = value
                when (value) {
                    State.CREATED -> if (content == null) {
                        val factory = nativeViews.entries.firstOrNull { url.startsWith(it.key) }?.value
                        content = factory?.invoke(container.context, url)?.also { container.addView(it) }
                    }
                    State.DESTROYED -> content?.let { container.removeView(it); content = null }
                    else -> {}
                }
            }
    }
}
