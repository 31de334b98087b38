/*
 * Runs remote configuration for the whole process from a single instance. initialize creates a
 * main Apollo provider, an optional app-level provider and any enabled namespace providers, and
 * wires them all to one relay that forwards changes to changeListener. It then syncs at once on a
 * plain thread if the device is connected, or else schedules ConfigSyncWorker. The initial sync
 * ends by scheduling the worker again 30 minutes later. Coming back to the foreground or regaining
 * the network also schedules the worker unless isSyncStale reports a recent sync. getConfig and
 * getAllConfig read the providers in fixed orders, and syncNetInfo gives a manual refresh guarded
 * by a mutex.
 */
package com.ixvatia.core.allconfig.manager

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.JsonObject
import com.ixvatia.core.allconfig.network.ApolloConfigApiService
import com.ixvatia.core.allconfig.network.AppConfigApiService
import com.ixvatia.core.allconfig.provider.ApolloConfigProvider
import com.ixvatia.core.allconfig.provider.AppConfigProvider
import com.ixvatia.core.allconfig.provider.ConfigProvider
import com.ixvatia.core.allconfig.provider.NamespaceConfigProvider
import com.ixvatia.core.allconfig.worker.ConfigSyncWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import nv.ConfigParser
import org.json.JSONException
import org.json.JSONObject
import ov.AppLogger
import ov.SyncDelays
import ov.SyncStatus
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * The private constructor leaves getInstance as the only way to obtain a manager.
 */
class ConfigManager private constructor() : IConfigInstance {
    companion object {
        @Volatile
        private var instance: ConfigManager? = null

        /**
         * Because instance is volatile, other threads see a fully built manager. The second null
         * check inside synchronized stops two callers racing here from building two managers.
         */
        fun getInstance(): ConfigManager {
            return instance ?: synchronized(this) {
                instance ?: ConfigManager().also { instance = it }
            }
        }
    }

    /**
     * The callback is held weakly, so this process-long singleton does not keep its owner alive.
     * Once the owner is collected, the started and finished notifications are skipped.
     */
    private var syncCallbackRef: WeakReference<SyncCallback>? = null
    private var application: Application? = null
    /**
     * This flag is set only near the end of initialize. Before that, scheduleSync returns without
     * scheduling. After it, repeated initialize calls return at once.
     */
    private var initialized: Boolean = false
    private var apolloProvider: ConfigProvider? = null
    /**
     * This stays null when enableAppConfig is false, so every read and sync path checks it with a
     * safe call.
     */
    private var appProvider: ConfigProvider? = null
    /**
     * A concurrent map is used because namespaces can be added from syncApolloNamespaceAsync
     * threads while sync or read paths iterate the map.
     */
    private val namespaceProviders = ConcurrentHashMap<String, NamespaceConfigProvider>()
    /**
     * Only syncNetInfo takes this lock, so it serializes manual syncs and nothing else.
     */
    private val syncMutex = Mutex()
    /**
     * The last registered callback is kept so that a later registration can unregister it first.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * The initial sync thread writes this value, and volatile lets readers on other threads see
     * the latest one.
     */
    @Volatile
    var syncStatus: SyncStatus = SyncStatus.IDLE
        private set

    /**
     * 配置变化监听器，监听所有配置提供者的变更
     */
    var changeListener: ConfigChangeListener? = null
    /**
     * -1 means never synced. For example, Apollo 1000 with app -1 gives 1000, and 1000 with 2000
     * gives 2000. Namespace providers are not counted.
     */
    val lastSyncTime: Long
        get() {
            val apolloTime = apolloProvider?.lastSyncTime ?: -1L
            val appTime = appProvider?.lastSyncTime ?: -1L
            return when {
                apolloTime == -1L && appTime == -1L -> -1L
                apolloTime == -1L -> appTime
                appTime == -1L -> apolloTime
                else -> maxOf(apolloTime, appTime)
            }
        }

    /**
     * This is a getter, so SyncDelays is asked again on each read. The result is passed to
     * apolloConfigCall during the initial sync.
     */
    internal val initialDelay get() = SyncDelays.Default.initialDelay()

    /**
     * 检查最近是否已同步
     * @param maxDelaySeconds 最大间隔时间（秒），默认30分钟
     * @return true 最近已同步，无需同步；false 需要同步（包括从未同步过）
     */
    internal fun isSyncStale(maxDelaySeconds: Long = 30 * 60): Boolean {
        val lastSyncTimeValue = lastSyncTime
        // A manager that has never synced returns false, so callers go on to schedule a sync.
        if (lastSyncTimeValue == -1L) {
            return false
        }
        // With the default 1800 s the window is 1,800,000 ms. A sync 10 minutes (600,000 ms) ago
        // gives true, which callers treat as recent enough to skip scheduling.
        val maxDelayMillis = maxDelaySeconds * 1000
        return (System.currentTimeMillis() - lastSyncTimeValue < maxDelayMillis)
    }

    /**
     * 初始化配置管理器
     * 调用此方法后，SDK 会：
     * 1. 初始化 Apollo 和 AppConfig 配置提供者
     * 2. 注册生命周期回调（应用前后台切换时自动同步）
     * 3. 注册网络变化回调（网络连接成功时自动同步）
     * 4. 如果网络可用，立即执行一次同步；否则调度 Worker 稍后同步
     * @param context Application 上下文
     * @param listener 配置变化监听器（可选）
     * @param enableAppConfig 是否启用应用级配置同步（默认 true）
     * @param apolloNamespaceConfig Apollo 命名空间配置，值为 true 的命名空间会创建对应的提供者（默认为空）
     */
    internal fun initialize(
        context: Application,
        listener: ConfigChangeListener? = null,
        enableAppConfig: Boolean = true,
        apolloNamespaceConfig: Map<String, Boolean> = emptyMap()
    ) {
        // Later calls are ignored completely, including any new listener or namespace map they
        // pass.
        if (initialized) return
        AppLogger.log("ConfigManager initialize: enableAppConfig=$enableAppConfig")
        application = context
        changeListener = listener

        // Each provider gets the shared relay rather than the listener itself, so assigning
        // changeListener later still reaches every provider.
        apolloProvider = ApolloConfigProvider(context, ConfigParser(), changeListenerRelay)
        AppLogger.log("ConfigManager Apollo provider initialized")

        // Only entries mapped to true create providers. A namespace already in the map, for
        // example one added by syncApolloNamespaceAsync, keeps its existing provider.
        apolloNamespaceConfig.forEach { (namespace, enable) ->
            if (enable && !namespaceProviders.containsKey(namespace)) {
                val namespaceProvider = NamespaceConfigProvider(
                    context, ConfigParser(), namespace, changeListenerRelay
                )
                namespaceProviders[namespace] = namespaceProvider
                AppLogger.log("ConfigManager Apollo namespace provider initialized for $namespace")
            }
        }

        if (enableAppConfig) {
            appProvider = AppConfigProvider(context, ConfigParser(), changeListenerRelay)
            AppLogger.log("ConfigManager AppConfig provider initialized")
        }
        // androidx LifecycleRegistry requires addObserver on the main thread, so initialize must
        // be called there.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        registerNetworkCallback(context)
        AppLogger.log("ConfigManager lifecycle and network callbacks registered")
        // The flag is set before choosing how to sync, because both the offline branch and the end
        // of the initial sync call scheduleSync, which needs it.
        initialized = true
        if (NetworkUtils.isConnected()) startInitialSync(enableAppConfig) else scheduleSync()
        AppLogger.log("ConfigManager initialization completed")
    }

    private fun startInitialSync(enableAppConfig: Boolean) {
        // A separate thread is needed because performInitialSync makes blocking execute() calls,
        // which Android rejects on the main thread.
        Thread {
            performInitialSync(enableAppConfig)
        }.start()
    }

    /**
     * Syncing runs in three phases in this order: each namespace, then the main Apollo config,
     * then the app config. Each phase has its own try, so a failure in one does not skip the next.
     */
    private fun performInitialSync(enableAppConfig: Boolean) {
        try {
            syncStatus = SyncStatus.REQUESTING
            syncCallbackRef?.get()?.onSyncStarted()
            var apolloSuccess = false
            var appConfigSuccess = false
            var lastException: Exception? = null
            AppLogger.log("ConfigManager performInitialSync: sync started")
            try {
                // A successful namespace response sets apolloSuccess, so namespaces alone can make
                // the whole sync report success.
                namespaceProviders.forEach { (namespace, provider) ->
                    try {
                        val call = ApolloConfigApiService.get().apolloConfigByNamespaceCall(namespace)
                        val response = call.execute()
                        val baseResponse = response.body()
                        var jsonData: JSONObject? = null
                        if (response.isSuccessful && baseResponse != null && baseResponse.isSuc()) {
                            apolloSuccess = true
                            val gsonConfig = baseResponse.data
                            AppLogger.log("ConfigManager performInitialSync: ApolloConfig for namespace $namespace completed successfully: $gsonConfig")
                            jsonData = gsonConfig?.let { AppLogger.toJsonObject(it) }
                        } else {
                            AppLogger.log("ConfigManager performInitialSync: Apollo sync for namespace $namespace failed: ${response.code()}, ${response.message()}")
                        }
                        // Unlike the main Apollo phase, the provider is called with null when the
                        // request failed or returned no data.
                        provider.applyConfig(jsonData)
                    } catch (e: Exception) {
                        // Apollo-side failures overwrite lastException, so it holds the latest of
                        // them.
                        lastException = e
                        AppLogger.log("ConfigManager performInitialSync: Apollo sync for namespace $namespace exception: ${e.message}")
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                lastException = e
                AppLogger.log("ConfigManager performInitialSync: Apollo sync exception: ${e.message}")
                e.printStackTrace()
            }
            try {
                val apolloCall = ApolloConfigApiService.get().apolloConfigCall(initialDelay)
                val apolloResponse = apolloCall.execute()
                val apolloBaseResponse = apolloResponse.body()
                var jsonData: JSONObject? = null
                if (apolloResponse.isSuccessful && apolloBaseResponse != null && apolloBaseResponse.isSuc()) {
                    apolloSuccess = true
                    val gsonConfig = apolloBaseResponse.data
                    AppLogger.log("ConfigManager performInitialSync: ApolloConfig completed successfully: $gsonConfig")
                    jsonData = gsonConfig?.let { AppLogger.toJsonObject(it) }
                } else {
                    AppLogger.log("ConfigManager performInitialSync: Apollo sync failed: ${apolloResponse.code()}, ${apolloResponse.message()}")
                }
                // When the request fails or data is null, applyConfig is not called, and the
                // Apollo provider is left untouched.
                jsonData?.let {
                    apolloProvider?.applyConfig(it)
                }
            } catch (e: Exception) {
                lastException = e
                AppLogger.log("ConfigManager performInitialSync: Apollo sync exception: ${e.message}")
                e.printStackTrace()
            }
            if (enableAppConfig) {
                try {
                    val appCall = AppConfigApiService.get().appConfigCall()
                    val appResponse = appCall.execute()
                    val appBaseResponse = appResponse.body()
                    // The app provider is updated only on success, and it gets null if the success
                    // body has no data.
                    if (appResponse.isSuccessful && appBaseResponse != null && appBaseResponse.isSuc()) {
                        appConfigSuccess = true
                        val gsonConfig = appBaseResponse.data
                        AppLogger.log("ConfigManager performInitialSync: AppConfig completed successfully: $gsonConfig")
                        val jsonData = gsonConfig?.let { AppLogger.toJsonObject(it) }
                        appProvider?.applyConfig(jsonData)
                    } else {
                        AppLogger.log("ConfigManager performInitialSync: AppConfig sync failed: ${appResponse.code()}, ${appResponse.message()}")
                    }
                } catch (e: Exception) {
                    appConfigSuccess = false
                    // An app failure is recorded only if no Apollo-side exception was recorded, so
                    // an earlier Apollo error is the one reported.
                    if (lastException == null) {
                        lastException = e
                    }
                    AppLogger.log("ConfigManager performInitialSync: AppConfig sync exception: ${e.message}")
                    e.printStackTrace()
                }
            }
            // For example, with app config enabled, a failed Apollo request and a successful app
            // request give true and COMPLETED. With it disabled, only Apollo and namespace results
            // count.
            val allSuccess = if (enableAppConfig) {
                apolloSuccess || appConfigSuccess
            } else {
                apolloSuccess
            }
            syncStatus = if (allSuccess) SyncStatus.COMPLETED else SyncStatus.FAILED
            syncCallbackRef?.get()?.onSyncFinished(allSuccess, lastException)
            AppLogger.log("ConfigManager performInitialSync: sync completed with result: $allSuccess")
        } catch (e: Exception) {
            AppLogger.log("ConfigManager performInitialSync: unexpected exception: ${e.message}")
            e.printStackTrace()
            syncStatus = SyncStatus.FAILED
            syncCallbackRef?.get()?.onSyncFinished(false, e)
        }
        // This is reached after both success and failure and queues the next worker run 30 minutes
        // out.
        scheduleSync(delayMinutes = 30)
    }

    /**
     * The delay goes to ConfigSyncWorker.schedule together with the stored Application. A delay of
     * 0 asks for a run without delay.
     */
    internal fun scheduleSync(delayMinutes: Long = 0) {
        if (!initialized) {
            AppLogger.log("ConfigManager handleSyncNetInfo: not initialized, skipping")
            return
        }
        application?.let {
            AppLogger.log("ConfigManager sync worker scheduled,delayMinutes:$delayMinutes")
            ConfigSyncWorker.schedule(it, delayMinutes)
        }
    }

    /**
     * 设置同步回调
     *
     * @param callback 同步回调，用于接收同步状态和结果通知
     */
    fun setSyncCallback(callback: SyncCallback?) {
        // Passing null clears the callback.
        syncCallbackRef = callback?.let { WeakReference(it) }
    }

    /**
     * 生命周期观察者，监听应用前后台切换
     * 当应用从后台返回前台时，检查同步间隔
     */
    private val lifecycleObserver: LifecycleEventObserver by lazy {
        // The observer is created on first use in initialize and keeps a reference to this
        // manager.
        ConfigManagerLifecycleObserver(this)
    }

    private fun registerNetworkCallback(context: Context) {
        // The previous callback is unregistered first so two callbacks never deliver events. The
        // platform throws IllegalArgumentException for a callback that is not registered, and that
        // is swallowed here.
        networkCallback?.let {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            try {
                connectivityManager.unregisterNetworkCallback(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            // null until the first callback, so the initial onAvailable does not trigger a sync
            private var wasConnected: Boolean? = null

            override fun onAvailable(network: Network) {
                // Only a change from lost to available counts. The sequence available, lost,
                // available reaches the check only on the second onAvailable.
                if (wasConnected == false) {
                    AppLogger.log("ConfigManager onAvailable: network connected")
                    // true means the last sync is under 30 minutes old, so the reconnect is
                    // ignored. Otherwise the worker is scheduled with no delay.
                    if (isSyncStale()) {
                        AppLogger.log("ConfigManager onAvailable: synced within 2 seconds, skipping")
                    } else {
                        AppLogger.log("ConfigManager onAvailable: need sync, triggering")
                        scheduleSync()
                    }
                }
                wasConnected = true
            }

            override fun onLost(network: Network) {
                wasConnected = false
            }
        }
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkRequest = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            // Registering needs the ACCESS_NETWORK_STATE permission. A failure is only printed,
            // which leaves networkCallback stored but not registered.
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 异步同步Apollo命名空间，在新线程中执行网络请求
     * @param namespace 命名空间
     * @param context Context 上下文
     */
    fun syncApolloNamespaceAsync(context: Context, namespace: String) {
        // This is fire-and-forget: the caller gets no result and failures are only logged.
        Thread {
            syncApolloNamespace(namespace, context)
        }.start()
    }

    /**
     * 同步Apollo命名空间，如尚无该命名空间的提供者则先创建
     * @param namespace 命名空间
     */
    private fun syncApolloNamespace(namespace: String, context: Context) {
        // A provider is created only when the namespace has none yet, and an existing one is
        // reused.
        if (!namespaceProviders.containsKey(namespace)) {
            AppLogger.log("ConfigManager syncApolloNamespace: namespace $namespace already synced, skipping")
            val provider = NamespaceConfigProvider(
              context, ConfigParser(), namespace, changeListenerRelay
            )
            namespaceProviders[namespace] = provider
        }

        try {
            AppLogger.log("ConfigManager syncApolloNamespace started")
            val apolloCall = ApolloConfigApiService.get().apolloConfigByNamespaceCall(namespace)
            val apolloResponse = apolloCall.execute()
            if (apolloResponse.isSuccessful) {
                val baseResponse = apolloResponse.body()
                if (baseResponse != null && baseResponse.isSuc()) {
                    val gsonConfig: JsonObject? = baseResponse.data
                    AppLogger.log("ConfigManager syncApolloNamespace completed successfully: $gsonConfig")
                    val nsJson = gsonConfig?.let { AppLogger.toJsonObject(it) }
                    // The keys are copied into a new JSONObject before applying. For example, data
                    // {"a":1,"b":2} yields a separate object with the same two entries.
                    nsJson?.let { ns ->
                        val jsonData = JSONObject()
                        AppLogger.log("nsJson  = $ns")
                        ns.keys().forEach { key ->
                            AppLogger.log("key = $key")
                            jsonData.put(key, ns.get(key))
                        }
                        namespaceProviders[namespace]?.applyConfig(jsonData)
                    }
                    // Returning here skips the failure log below, which is reached for a non-2xx
                    // response or a body that is not isSuc.
                    return
                }
            }
            AppLogger.log("ConfigManager syncApolloNamespace sync failed: ${apolloResponse.code()}, ${apolloResponse.message()}")
        } catch (e: Exception) {
            AppLogger.log("ConfigManager syncApolloNamespace sync exception: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * 手动触发配置同步，并返回同步结果，该方法为挂起函数。
     * 如果正在同步中，则等待当前同步完成后再执行。
     * @return true 表示 Apollo 或 AppConfig 至少一个同步成功，false 表示两者都失败。
     */
    suspend fun syncNetInfo(): Boolean = withContext(Dispatchers.IO) {
        // The work runs on the IO dispatcher. A second concurrent call suspends on the mutex until
        // the first finishes, then runs its own full sync.
        syncMutex.withLock {
            try {
                AppLogger.log("ConfigManager syncNetInfo started")
                val apolloResult = apolloProvider?.sync()
                AppLogger.log("ConfigManager Apollo sync result: $apolloResult")
                val appResult = appProvider?.sync()
                AppLogger.log("ConfigManager AppConfig sync result: $appResult")
                // Namespace results are logged but do not affect the returned value.
                namespaceProviders.forEach { (namespace, provider) ->
                    val namespaceResult = provider.sync()
                    AppLogger.log("ConfigManager Apollo namespace $namespace sync result: $namespaceResult")
                }
                // An absent provider yields null and counts as false. For example, Apollo true
                // with no app provider returns true.
                val result = (apolloResult == true) || (appResult == true)
                AppLogger.log("ConfigManager syncNetInfo completed with result: $result")
                // withLock is inline, so this non-local return is allowed, and the lock is
                // released in its finally block.
                return@withContext result
            } catch (e: Exception) {
                AppLogger.log("ConfigManager syncNetInfo failed: ${e.message}")
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * 获取所有配置，包括 Apollo 和 AppConfig
     * @param namespace 可选的命名空间，如果指定则只返回该命名空间的配置
     * @return 合并后的配置信息
     */
    @Throws(JSONException::class)
    override fun getAllConfig(namespace: String?): JSONObject {
        val config = JSONObject()

        // With a namespace, only that namespace's entries are returned, and an unknown namespace
        // gives an empty object.
        if (!namespace.isNullOrEmpty()) {
            namespaceProviders[namespace]?.getAllConfig()?.let { ns ->
                ns.keys().forEach { key ->
                    config.put(key, ns.opt(key))
                }
            }
            return config
        }

        // Later puts overwrite earlier ones, so Apollo values beat app values and namespace values
        // beat both. Among namespaces, the order follows ConcurrentHashMap iteration, which is not
        // fixed.
        appProvider?.getAllConfig()?.let {
            it.keys().forEach { key ->
                config.put(key, it.opt(key))
            }
        }
        apolloProvider?.getAllConfig()?.let {
            it.keys().forEach { key ->
                config.put(key, it.opt(key))
            }
        }
        namespaceProviders.forEach { (ns, provider) ->
            provider.getAllConfig()?.let { ns ->
                ns.keys().forEach { key ->
                    config.put(key, ns.opt(key))
                }
            }
        }
        return config
    }

    /**
     * 获取特定配置项的值，依次查找命名空间配置、Apollo 配置，都没有则返回 AppConfig 配置
     * @param key 配置项的键名
     * @param namespace 可选的命名空间
     * @return 配置项的值，类型为 Any?，如果不存在则返回 null
     */
    override fun getConfig(key: String, namespace: String?): Any? {
        // The precedence is namespace, then Apollo, then app. For example, a key present in both
        // Apollo and app returns the Apollo value. Other namespaces are never searched.
        if (!namespace.isNullOrEmpty()) {
            namespaceProviders[namespace]?.getConfig(key)?.let { return it }
        }
        apolloProvider?.getConfig(key)?.let { return it }
        appProvider?.getConfig(key)?.let { return it }
        return null
    }

    /**
     * 获取特定配置项的值，支持默认值，依次查找命名空间配置、Apollo 配置，都没有则返回 AppConfig 配置
     * @param key 配置项的键名
     * @param defaultValue 默认值，用于在配置项不存在时返回
     * @param namespace 可选的命名空间
     * @return 配置项的值，类型为默认值的类型，如果不存在则返回默认值
     */
    override fun <T> getConfig(key: String, defaultValue: T, namespace: String?): T? {
        // The first provider that returns non-null wins. defaultValue comes back only when every
        // consulted provider is absent or returns null.
        if (!namespace.isNullOrEmpty()) {
            namespaceProviders[namespace]?.getConfig(key, defaultValue)?.let { return it }
        }
        apolloProvider?.getConfig(key, defaultValue)?.let { return it }
        appProvider?.getConfig(key, defaultValue)?.let { return it }
        return defaultValue
    }

    /**
     * 监听所有配置提供者的变更，包括 Apollo 和 AppConfig，
     * 并转发给 changeListener。
     */
    private val changeListenerRelay = object : ConfigChangeListener {
        // changeListener is read on each event, so reassigning it takes effect at once. A null
        // listener drops the event.
        override fun onChange(changeEvent: ConfigChangeEvent) {
            changeListener?.onChange(changeEvent)
        }
    }
}
