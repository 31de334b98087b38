/*
 * Hosts one React Native component inside an Activity or Fragment page and connects it to native
 * code. Construction builds the instance manager and root view, subscribes to process-wide
 * LiveData events from the message channel and the UI lifecycle, and then attaches itself to the
 * host lifecycle, which drives pause, resume and teardown. Once the channel reports ready,
 * incoming method calls are dispatched through SupportMethodRegistry with this delegate as
 * provider. Outgoing pushes go through resolveMessageChannel, which tracks the channel of the
 * current React context. Toast and loading requests travel through toastLiveData to an observer
 * bound to the host lifecycle.
 */
package com.ixvatia.core.react_native_bridge.delegate

import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.ReactContext
import com.ixvatia.reactnative.core.BundleCacheManager
import com.ixvatia.reactnative.core.ReactNativeEnvironment
import com.ixvatia.reactnative.core.bridge.UILifecycle
import com.ixvatia.reactnative.core.bridge.YSRNMessageChannel
import reactinstance.ReactInstanceFactory
import loading.LoadingDialogHelper
import messagechannel.MessageChannelApi
import common.Logger
import common.RnException
import toast.ToastHelper
import ui.ReactLifecycleHost
import ui.ReactNativeCallback
import reactcontext.ReactContextListener
import supportmethod.SupportMethodRegistry
import supportmethod.SupportMethodsProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * ReactNative 委托类，负责 ReactNative 的生命周期管理和消息通道处理
 *
 * 在 Activity 和 Fragment 中复用的 React Native 核心逻辑
 */
class ReactNativeDelegate(
    private val host: ReactNativePageHost,
    private val componentName: String,
    private val callback: ReactNativeCallback? = null
) : ReactLifecycleHost, SupportMethodsProvider, DefaultLifecycleObserver {

    /**
     * Root view bound to componentName; created once in createReactInstance and unmounted in
     * onDestroy.
     */
    private var reactRootView: ReactRootView? = null
    /**
     * Null-checked on every use; restartReactInstance closes the screen when it is null.
     */
    private var reactInstanceManager: ReactInstanceManager? = null
    /**
     * Channel seen on the last lookup; resolveMessageChannel sets it down and replaces it when the
     * React context exposes a different one.
     */
    private var messageChannel: MessageChannelApi? = null
    // Fallback returned when the React context provides no message channel
    private var defaultMessageChannel: MessageChannelApi? = null
    /**
     * Starts null, meaning no toast or loading indicator is pending; showToast fills it and
     * clearToast resets it.
     */
    private val toastLiveData = MutableLiveData<Map<String, String>?>(null)

    private val channelWillReadyObserver = Observer<String> {
        callback?.onChannelWillReady(it)
    }

    private val tryUnloadModuleObserver = Observer<String> {
        callback?.onTryUnloadModule(it)
    }

    private val crashModuleObserver = Observer<String> {
        callback?.onCrashModule(it)
    }

    /**
     * Runs each time the channel posts ready, including after a context is recreated, so the
     * method table and handler are installed again on whichever channel is current.
     */
    private val messageChannelDidReadyObserver = Observer<String> {
        val supportMethods = getSupportMethodNames()
        Logger.log("messageChannelDidReadyObserver: $it messageChannel = ${resolveMessageChannel()}")
        Timber.tag("ReactNativeDelegate").d("messageChannelDidReadyObserver: $it messageChannel = ${resolveMessageChannel()}")

        resolveMessageChannel()?.setupWithSupportMethods(
            supportMethods
        ) { method, params, shouldResend, resend, error ->
            val methodObj = SupportMethodRegistry.find(method)

            // Names outside the registry are rejected with code -110003, and no handler runs.
            if (methodObj == null) {
                error?.invoke(RnException(-110003, "not support method $method"))
                return@setupWithSupportMethods
            }

            // 处理具体 method
            methodObj.handle(
                params = params,
                shouldResend = shouldResend,
                resend = resend,
                error = error,
                provider = this
            )
        }

        // The callback hears about readiness only after the method handler is installed.
        callback?.onMessageChannelDidReady(it)
    }

    private val uiLifecycleObserver = Observer<String> {
        // Empty strings are the reset value posted below and in onDestroy; ignoring them keeps the
        // reset itself from reaching the callback.
        if (it.isEmpty()) return@Observer
        if (it == "destroyModule") {
            // Resetting the shared value before closing means a delegate created afterwards does
            // not receive destroyModule when it subscribes and close itself at once.
            MainScope().launch(Dispatchers.Main) {
                UILifecycle.nativeModuleLiveData.postValue("")
                safeFinishPage()
            }
        }
        // Every non-empty value reaches the callback, not only destroyModule.
        callback?.onDestroyModule(it)
    }

    /**
     * Order matters: the instance must exist before observers can resolve its channel, and adding
     * the lifecycle observer last replays onCreate for an already created host, which starts toast
     * observation.
     */
    init {
        createReactInstance()
        registerObservers()
        host.lifecycleOwner.lifecycle.addObserver(this)
    }

    constructor(host: PageHost, componentName: String) : this(host.asReactNativePageHost(), componentName)

    fun getRootView(): ReactRootView? = reactRootView

    fun createRootView(): ReactRootView? = reactRootView

    /** Starts creating the React context if the root view has not already done so. */
    fun start() {
        val manager = reactInstanceManager ?: return
        if (!manager.hasStartedCreatingInitialContext()) manager.createReactContextInBackground()
    }

    /**
     * emitEvent and sendEvent behave identically; the push is dropped when no channel resolves.
     */
    fun emitEvent(method: String, params: Map<String, Any?>) = pushToChannel(method, params)

    fun sendEvent(method: String, params: Map<String, Any?>) = pushToChannel(method, params)

    /** React handles the back press first; without a React context it goes straight to the host. */
    fun handleBackPress() {
        reactInstanceManager?.onBackPressed() ?: host.finishOnBack()
    }

    override fun exitByBackPress() {
        host.finishOnBack()
    }

    fun onPageResume() = resumeReactInstance()

    fun onPagePause() = pauseReactInstance()

    fun getToastContent(): LiveData<Map<String, String>?> = toastLiveData

    private fun createReactInstance() {
        ReactNativeEnvironment.init()

        val context = host.hostContext
        // The host activity must be an AppCompatActivity; otherwise this cast throws during
        // construction.
        val activity = host.hostActivity as AppCompatActivity
        reactInstanceManager = ReactInstanceFactory.create(activity, componentName)

        // A manager that already has a context gets viewDidAppear right away; otherwise a one-shot
        // listener sends it after the first context initializes.
        if (reactInstanceManager?.currentReactContext != null) {
            Timber.tag("ysrn_module").d("已经初始化")
            BundleCacheManager.setCurrentBundle(null)
            resolveMessageChannel()?.sendPush(
                "viewDidAppear",
                emptyMap()
            )
        } else {
            reactInstanceManager?.addReactInstanceEventListener(object : ReactContextListener {
                override fun onReactContextInitialized(context: ReactContext) {
                    Timber.tag("ysrn_module").d("首次初始化")
                    BundleCacheManager.setCurrentBundle(null)
                    // Removing itself keeps later context recreations from re-sending
                    // viewDidAppear.
                    reactInstanceManager?.removeReactInstanceEventListener(this)
                    resolveMessageChannel()?.sendPush(
                        "viewDidAppear",
                        emptyMap()
                    )
                }
            })
        }

        // The root view is built after the listener is in place, so an initialization triggered by
        // startReactApplication cannot be missed.
        reactRootView = ReactRootView(context)
        reactRootView?.startReactApplication(
            reactInstanceManager,
            componentName,
            host.launchArguments
        )
    }

    fun getSupportMethodNames(): Array<String> {
        return SupportMethodRegistry.methodNames().toTypedArray()
    }

    override fun showToast(data: Map<String, Any?>) {
        // If a toast or loading state is already showing, the new one waits 300 ms; otherwise it
        // is posted with no delay. Missing content becomes an empty string and a missing type
        // becomes toast, so an empty map yields content "" with type toast, which handleContent
        // skips.
        val delay = if (toastLiveData.value != null) 300L else 0L
        Handler(Looper.getMainLooper()).postDelayed({
            val content = data["content"] as? String
            val type = data["type"] as? String
            toastLiveData.value = mapOf(
                "content" to (content ?: ""),
                "type" to (type ?: "toast")
            )
        }, delay)
    }

    override fun safeFinishPage() {
        // If closing the screen throws, the host activity is finished instead.
        try {
            host.closeScreen()
        } catch (e: Exception) {
            Timber.tag("ReactNativeDelegate").d("safeFinishPage error: ${e.message}")
            (host.hostActivity as? AppCompatActivity)?.finish()
        }
    }

    override fun closePage() {
        host.closeScreen()
    }

    override fun clearToast() {
        toastLiveData.value = null
    }

    override fun getActivity() = host.hostActivity

    private fun observeToastContent() {
        // Bound to the host lifecycle, so updates arrive only while the host is started and the
        // observer is dropped on destroy. A null or empty map dismisses the loading dialog.
        getToastContent().observe(host.lifecycleOwner) { content ->
            if (content != null && content.isNotEmpty()) {
                handleContent(content)
            } else {
                LoadingDialogHelper.dismiss()
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        Timber.tag("ReactNativeDelegate").d("ReactNativeDelegate onCreate")
        observeToastContent()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        Timber.tag("ReactNativeDelegate").d("ReactNativeDelegate onDestroy")
        // All teardown steps share one try so that a failure still reaches unregisterObservers;
        // observeForever subscriptions are never removed automatically and would keep this
        // delegate and its host reachable.
        try {
            reactRootView?.unmountReactApplication()
            // Same reset as in uiLifecycleObserver, so a later delegate does not replay an earlier
            // module event.
            UILifecycle.nativeModuleLiveData.postValue("")
            val activity = host.hostActivity as AppCompatActivity
            reactInstanceManager?.onHostDestroy(activity)
            BundleCacheManager.clearBundle(null)
        } catch (e: Exception) {
            Timber.tag("ReactNativeDelegate").d("ReactNativeDelegate onDestroy error: ${e.message}")
        }
        unregisterObservers()
        host.lifecycleOwner.lifecycle.removeObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        pauseReactInstance()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        resumeReactInstance()
    }

    fun pushToChannel(method: String, params: Map<String, Any?>) {
        resolveMessageChannel()?.sendPush(method, params)
    }

    fun resolveMessageChannel(): MessageChannelApi? {
        val reactContext = reactInstanceManager?.currentReactContext
        Logger.log("reactContext = ${reactContext == null} mReactInstanceManager = $reactInstanceManager")
        Timber.tag("ReactNativeDelegate").d("reactContext = ${reactContext == null} mReactInstanceManager = $reactInstanceManager")
        // The channel is the YSRNMessageChannel native module of the current context. When it
        // differs from the cached one, for example after restartReactInstance recreates the
        // context, the old channel is set down before the cache is replaced. With no context or
        // module, the default channel is returned and the cache is left unchanged.
        return (reactContext?.getNativeModule(YSRNMessageChannel::class.java) as? MessageChannelApi)
            ?.also { apiChannel ->
                if (messageChannel != apiChannel) {
                    messageChannel?.setdown()
                    messageChannel = apiChannel
                }
            }
            ?: defaultMessageChannel
    }

    private fun handleContent(content: Map<String, String>) {
        val type = content["type"]
        // Unknown types do nothing and, in particular, do not dismiss an open loading dialog; only
        // a null or empty map does that.
        when (type) {
            "toast" -> content["content"]
                ?.takeIf { it.isNotEmpty() }
                ?.let { ToastHelper.show(it) }
            "loading" -> LoadingDialogHelper.show(host.hostActivity)
        }
    }

    private fun registerObservers() {
        YSRNMessageChannel.channelWillReadyLiveData.observeForever(channelWillReadyObserver)
        YSRNMessageChannel.tryUnloadModuleLiveData.observeForever(tryUnloadModuleObserver)
        YSRNMessageChannel.crashModuleLiveData.observeForever(crashModuleObserver)
        YSRNMessageChannel.messageChannelDidReadyLiveData.observeForever(messageChannelDidReadyObserver)
        UILifecycle.nativeModuleLiveData.observeForever(uiLifecycleObserver)
    }

    private fun unregisterObservers() {
        YSRNMessageChannel.channelWillReadyLiveData.removeObserver(channelWillReadyObserver)
        YSRNMessageChannel.tryUnloadModuleLiveData.removeObserver(tryUnloadModuleObserver)
        YSRNMessageChannel.crashModuleLiveData.removeObserver(crashModuleObserver)
        YSRNMessageChannel.messageChannelDidReadyLiveData.removeObserver(messageChannelDidReadyObserver)
        UILifecycle.nativeModuleLiveData.removeObserver(uiLifecycleObserver)
    }

    fun restartReactInstance() {
        // Without a manager there is nothing to restart, so the page closes; a recreated context
        // later delivers its own channel through resolveMessageChannel.
        if (reactInstanceManager == null) {
            host.closeScreen()
        } else {
            reactInstanceManager?.recreateReactContextInBackground()
        }
    }

    private fun pauseReactInstance() {
        val lifecycleOwner = host.lifecycleOwner
        // Fragment hosts pause only when hidden and no longer resumed; a visible or resumed
        // fragment keeps React running. Any other owner always pauses.
        if (lifecycleOwner is Fragment) {
            if (!lifecycleOwner.isHidden || lifecycleOwner.isResumed) return
        }
        Timber.tag("ReactNativeDelegate").d("ReactNativeDelegate onPause")
        val activity = host.hostActivity as AppCompatActivity
        reactInstanceManager?.onHostPause(activity)
    }

    private fun resumeReactInstance() {
        val lifecycleOwner = host.lifecycleOwner
        // Mirror of the pause rule: a fragment resumes React only when shown and resumed, so a
        // hidden but resumed fragment skips both the resume and the viewDidUpdate push.
        if (lifecycleOwner is Fragment) {
            if (lifecycleOwner.isHidden || !lifecycleOwner.isResumed) return
        }
        Timber.tag("ReactNativeDelegate").d("ReactNativeDelegate onResume")
        val activity = host.hostActivity as AppCompatActivity
        reactInstanceManager?.onHostResume(activity, this)
        // Each resume that gets past the fragment check tells JS which module is now in front.
        resolveMessageChannel()?.sendPush(
            "viewDidUpdate",
            mapOf("moduleName" to componentName)
        )
    }
}
