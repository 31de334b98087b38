/*
 * Carries a message protocol between native code and the React Native JavaScript side. Outgoing
 * pushes, requests and responses are built as a header (method, type, versions, message id) plus a
 * body, and emitted as a device event named by channelId; JavaScript delivers its messages through
 * sendToNative. A caller first registers its methods and a handler with setupWithSupportMethods,
 * which polls every 100 ms with a forced handshake request until JavaScript answers. Until then
 * sendToReact queues unforced messages in needResendMessage, and the handshake's completion
 * replays them. Native requests keep their completion in messageBlockMap under the message id
 * until the matching response or the optional timeout removes and calls it.
 */
package com.ixvatia.reactnative.core.bridge

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.ixvatia.reactnative.core.BundleCacheManager
import com.ixvatia.reactnative.core.ModuleReporter
import common.Logger
import common.RnException
import messagechannel.MessageChannelApi
import com.facebook.react.module.annotations.ReactModule
import java.util.concurrent.TimeoutException
import kotlin.random.Random
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Registered with React under NAME; each instance holds its own channel state, while the LiveData
 * holders in the companion are shared by every instance.
 */
@ReactModule(name = YSRNMessageChannel.NAME)
class YSRNMessageChannel(val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext), MessageChannelApi {

    companion object {
        const val NAME = "YSRNMessageChannel"
        var channelWillReadyLiveData: MutableLiveData<String> =
            MutableLiveData<String>()
        var tryUnloadModuleLiveData: MutableLiveData<String> =
            MutableLiveData<String>()
        var crashModuleLiveData: MutableLiveData<String> =
            MutableLiveData<String>()
        /**
         * Posted the module name each time JavaScript calls channelDidReady.
         */
        var messageChannelDidReadyLiveData: MutableLiveData<String> =
            MutableLiveData<String>()
    }

    private var channelName: String? = null
    /**
     * hasSetup becomes true only when a handshake reply arrives without error, and hasSetdown only
     * in setdown; while both are false, the setup poll keeps running and sendToReact queues every
     * unforced message.
     */
    private var hasSetdown = false
    override var hasSetup: Boolean = false

    /**
     * Receives incoming pushes and requests as (method, data, isPush, onSuccess, onFailure);
     * pushes get true and null callbacks, requests get false and callbacks that send a response
     * back. Replaced by setupWithSupportMethods and cleared by setdown.
     */
    internal var messageHandler: ((String, Map<String, Any?>, Boolean, ((Map<String, Any?>?) -> Unit)?, ((Throwable) -> Unit)?) -> Unit)? = null
    /**
     * Self-rescheduling poll created by setupWithSupportMethods; removed from handler once setup
     * is confirmed, on setdown, or when a new setup replaces it.
     */
    private var setupCheckRunnable: Runnable? = null

    /**
     * Method names accepted from JavaScript; starts with commonMethods, only grows through
     * setupWithSupportMethods, and is read by supportMethod and supportMethods.
     */
    private var allSupportMethod: MutableSet<String> = mutableSetOf()

    /**
     * Pending completions of native requests keyed by message id; sendRequest stores them after
     * sendToReact returns the id, and whichever of the matching response or the timeout comes
     * first removes the entry before calling it, so the other finds nothing.
     */
    internal var messageBlockMap: MutableMap<String, ((Map<String, Any?>?, Throwable?) -> Unit)?> =
        mutableMapOf<String, ((Map<String, Any?>?, Throwable?) -> Unit)?>()

    /**
     * Messages held while hasSetup is false, each a map with a WritableMap header and a plain body
     * map; appended in sendToReact, then replayed and cleared by checkSetupStatus.
     */
    private var needResendMessage: MutableList<Map<String, Any?>> = mutableListOf()

    /**
     * Serialises the hasSetup check and the queue append in sendToReact across the IO coroutines
     * that call it.
     */
    private val mutex = Mutex()

    init {
        allSupportMethod.addAll(commonMethods())
    }

    /**
     * Run by the setup poll every 100 ms. The handshake is sent with force set because an unforced
     * request would itself be queued while hasSetup is false and never reach JavaScript. Each tick
     * without a reply sends another handshake with a 10 second timeout; the first reply without
     * error stops the poll, sets hasSetup and replays the queue.
     */
    @Synchronized
    private fun checkSetupStatus() {
        Logger.log("try check setup status: $hasSetup and $hasSetdown")
        if (!hasSetup && !hasSetdown) {
            Logger.log("send request")
            sendRequest("nativeChannleHasReady", mapOf(), 10L, true) { data, error ->
                Logger.log("receive response: $data or $error")
                // On an error, such as the 10 second timeout, nothing changes and the next poll
                // tick tries again.
                error?.let {

                } ?: let {
                    // The poll is also stopped here because the reply can arrive long after the
                    // runnable last checked the flags.
                    setupCheckRunnable?.let { handler.removeCallbacks(it) }
                    // Set before the replay so the sendToReact calls below pass the setup check
                    // instead of queueing again.
                    hasSetup = true
                    Logger.log("has setup!")

                    Logger.log("receive and resend failed message: ${needResendMessage.toString()}")
                    needResendMessage.forEach {
                        // The header was stored as the WritableMap from createHeader, so it is
                        // read back through ReadableMap.toHashMap; entries missing a header,
                        // method, type or message id are skipped, yet still dropped by the clear
                        // below.
                        val header = (it["header"] as? ReadableMap)?.toHashMap()
                        if (header.isNullOrEmpty()) {
                            return@forEach
                        }

                        val method = header["method"] as? String
                        if (method == null) {
                            return@forEach
                        }

                        val type = header["type"] as? String
                        if (type == null) {
                            return@forEach
                        }

                        val messageId = header["message_id"] as? String
                        if (messageId.isNullOrEmpty() || method.isEmpty()
                            || messageId.isEmpty() || type.isEmpty()
                        ) {
                            return@forEach
                        }

                        // Both branches give zero, so sendToReact schedules no timeout for any
                        // replayed message.
                        val timeout = if (type == "request") 0L else 0L
                        // Each replay runs in its own coroutine and reuses the queued message id,
                        // so a completion that sendRequest already stored under that id still
                        // matches the eventual response.
                        MainScope().launch(Dispatchers.IO) {
                            sendToReact(method, type, it["body"] as? Map<String, Any?>, messageId, timeout)
                        }
                    }
                    // Empties the queue once every entry has been launched or skipped.
                    needResendMessage.clear()
                }
            }
        } else {
            // Once setup or setdown has happened, the check only cancels any pending poll.
            setupCheckRunnable?.let { handler.removeCallbacks(it) }
        }
    }

    /**
     * Methods supported on every channel, added to allSupportMethod in init before any setup.
     */
    private fun commonMethods(): List<String> {
        return listOf("showNativeAlert", "showNativeAlertPush")
    }

    private val callableJSModules: DeviceEventManagerModule.RCTDeviceEventEmitter by lazy {
        reactContext.getJSModule(
            DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
        )
    }

    /**
     * Main-looper handler for the setup poll only; request timeouts in sendToReact post to a fresh
     * main-looper Handler, so removing callbacks here never cancels them.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    override fun getName(): String {
        return NAME
    }

    /**
     * Event name under which sendEventToJS emits every outgoing message; channelWillReady sets it
     * and channelDidReady returns it.
     */
    internal var channelId: String = ""

    /**
     * Synchronous JavaScript call that returns the current channelId and posts moduleName to
     * messageChannelDidReadyLiveData; postValue delivers on the main thread, so observers may see
     * it after this returns.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun channelDidReady(moduleName: String): String {
        Logger.log("channelDidReady moduleName = ${channelId}")
        messageChannelDidReadyLiveData.postValue(moduleName)
        ModuleReporter.reportEvent("ysrn_module_did_ready")
        ModuleReporter.reportStep("did_ready")
        return channelId;
    }

    /**
     * Returns false for any input, so sendToNative always goes on to the support check and the
     * handler for requests.
     */
    internal fun actionForCommonEvent(
        method: String,
        messageId: String,
        message: Map<String, Any?>?
    ): Boolean {
        return false
    }

    private fun createChannelId(moduleName: String): String {
        return "com.ixvatia.reactnative.${moduleName}"
    }

    /**
     * Derives the event name used for all emits, for example "Home" gives
     * "com.ixvatia.reactnative.Home".
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun channelWillReady(moduleName: String): String {
        // Overwrites any earlier id, so a later call moves all following emits to the new event
        // name.
        channelId = createChannelId(moduleName)
        Logger.log("messaage channel setup[begin]: $moduleName")
        ModuleReporter.reportEvent("ysrn_module_will_ready")
        ModuleReporter.reportStep("will_ready")
        return channelId
    }

    /**
     * Ids are the current epoch milliseconds followed by four random letters, for example a time
     * of 1234 gives "1234" plus something like "QxaB"; ids made in the same millisecond differ
     * only in those letters, which allow 52^4 = 7,311,616 combinations.
     */
    private fun createMessageId(): String {
        val timestamp = System.currentTimeMillis()
        val random = createRandomString(4)
        return "${timestamp}$random"
    }

    private fun createRandomString(length: Int): String {
        val charPool = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
        val stringBuilder = StringBuilder(length)
        repeat(length) {
            val randomChar = charPool[Random.nextInt(charPool.length)]
            stringBuilder.append(randomChar)
        }
        return stringBuilder.toString()
    }

    /**
     * Header that JavaScript reads on every message; message_id pairs a response with its request,
     * and the app and sdk versions are read from BundleCacheManager at each call.
     */
    internal fun createHeader(method: String, type: String, messageId: String): WritableMap {
        val header = WritableNativeMap()

        header.putString("method", method)
        header.putString("type", type)
        header.putString("channel_version", "0.0.1")
        header.putString("app_version", BundleCacheManager.getAppVersion(reactContext))
        header.putString("sdk_version", BundleCacheManager.getSdkVersion(reactContext))
        header.putString("message_id", messageId)
        return header
    }

    /**
     * Wraps the payload as {"data": payload}; a null payload gives {"data": {}}.
     */
    private fun createMessage(method: String, data: Map<String, Any?>?): Map<String, Any?> {

        return mapOf<String, Any?>(
            "data" to data.orEmpty(),
        )
    }

    /**
     * Clears both flags; unlike setdown it leaves the poll runnable, the handler and the queue
     * untouched.
     */
    fun onDestroy() {
        hasSetup = false
        hasSetdown = false
    }

    /**
     * Fire-and-forget: the payload is wrapped as {"data": message} and handed to sendToReact with
     * no completion and no timeout, and is queued if setup has not happened yet.
     */
    override fun sendPush(method: String, message: Map<String, Any?>?) {
        MainScope().launch(Dispatchers.IO) {
            Logger.log("send push: $method")
            val message = createMessage(method, message)
            sendToReact(method, "push", message, timeout = 0L)
        }
    }

    /**
     * Timeout is in seconds and zero or less schedules none; this path is never forced, so before
     * the handshake succeeds the request waits in the queue.
     */
    override fun sendRequest(
        method: String,
        message: Map<String, Any?>?,
        timeout: Long,
        completion: ((Map<String, Any?>?, Throwable?) -> Unit)?
    ) {
        sendRequest(method, message, timeout, false, completion)
    }

    /**
     * Uses a timeout of zero, so the completion runs only when a response arrives.
     */
    override fun sendRequest(
        method: String,
        message: Map<String, Any?>?,
        completion: ((Map<String, Any?>?, Throwable?) -> Unit)?
    ) {
        sendRequest(method, message, 0L, completion)
    }

    /**
     * Entry point for JavaScript. A message is handled only when its header has a non-empty
     * method, type and message_id; otherwise it is ignored without any reply. The body's data,
     * error_code and error_message are read on the calling thread, then an IO coroutine branches
     * on type, and any type other than push, request or response is ignored.
     */
    @ReactMethod
    fun sendToNative(message: ReadableMap?) {
        Logger.log("check message: $message")
        message?.let { msg ->
            val headerMap = msg.getMap("header")
            Logger.log("check header: ${headerMap == null}")
            headerMap?.let { header ->
                val method = header.getString("method")
                val type = header.getString("type")
                val messageId = header.getString("message_id")

                Logger.log("check method: ${(method.isNullOrEmpty())}")
                Logger.log("check type: ${(type.isNullOrEmpty())}")
                Logger.log("check messageId: ${(messageId.isNullOrEmpty())}")

                if (!method.isNullOrEmpty() && !messageId.isNullOrEmpty() && !type.isNullOrEmpty()) {
                        val body = msg.getMap("body");
                        val data: HashMap<String, Any?>?
                        val errorCode: Int
                        val errMsg: String
                        // A missing body counts as no data and error code 0.
                        if (body != null) {
                            val dataMap = body.getMap("data");
                            if (dataMap != null) {
                                data = HashMap<String, Any?>(dataMap.toHashMap())
                            } else {
                                data = null
                            }
                            errorCode = body.getInt("error_code")
                            errMsg = body.getString("error_message") ?: ""
                        } else {
                            data = null
                            errorCode = 0
                            errMsg = ""
                        }

                        Logger.log("type = $type errorCode = $errorCode errMsg = $errMsg")

                        MainScope().launch(Dispatchers.IO) {

                            if (type == "push") {

                                // Even a push is answered with a response carrying the error code
                                // under its message id when the method is unsupported or the data
                                // is missing.
                                if (!supportMethod(method)) {
                                    Logger.log("receive push not support: $method")
                                    sendResponse(
                                        messageId,
                                        method,
                                        null,
                                        RnException(-110003, "com.ixvatia.reactnative.messagechannel.error")
                                    )
                                    return@launch
                                }

                                if (data == null || data !is Map<*, *>) {
                                    Logger.log("base data type: $data")
                                    sendResponse(
                                        messageId,
                                        method,
                                        null,
                                        RnException(-110007, "com.ixvatia.reactnative.messagechannel.error")
                                    )
                                    return@launch
                                }
                                Logger.log("receive push: $method => $messageHandler")
                                // Pushes get isPush true and no callbacks, so nothing is sent back
                                // on success.
                                messageHandler?.invoke(
                                    method,
                                    data,
                                    true,
                                    null,
                                    null,
                                )
                            } else if (type == "request") {
                                Logger.log("receive request: $method[$messageId]")
                                if (actionForCommonEvent(method, messageId, data)) {
                                    Logger.log("custom: $method[$messageId]")
                                    return@launch
                                }

                                // An unsupported method gives -110003, missing data -110007 and no
                                // registered handler -110004, each sent back as a response with
                                // the request's message id.
                                if (!supportMethod(method)) {
                                    Logger.log("not support: $method[$messageId]")
                                    sendResponse(
                                        messageId,
                                        method,
                                        null,
                                        RnException(-110003, "com.ixvatia.reactnative.messagechannel.error")
                                    )
                                    return@launch
                                }

                                if (data == null || data !is Map<*, *>) {
                                    Logger.log("base data type: $data")
                                    sendResponse(
                                        messageId,
                                        method,
                                        null,
                                        RnException(-110007, "com.ixvatia.reactnative.messagechannel.error")
                                    )
                                    return@launch
                                }

                                Logger.log("check messageHandler: $method[$messageId] -> ${messageHandler != null} msg = ${msg.toHashMap()}")

                                // The success callback replies with {"data": result} and the
                                // failure callback with the error's code and message, both through
                                // sendResponse under the same message id.
                                messageHandler?.let { handler ->
                                    handler.invoke(
                                        method,
                                        data,
                                        false,
                                        { result ->
                                            Logger.log("request success method = $method data = $data")
                                            sendResponse(messageId, method, result, null)
                                        },
                                        { error ->
                                            Logger.log("request error method = $method data = $data")
                                            sendResponse(messageId, method, null, error)
                                        }
                                    )
                                } ?: sendResponse(
                                    messageId,
                                    method,
                                    null,
                                    RnException(-110004, "com.ixvatia.reactnative.messagechannel.error")
                                )
                            } else if (type == "response") {
                                // The completion is removed before it is called, so a later
                                // timeout for this id does nothing; a response whose id has no
                                // entry, such as one arriving after its timeout, is dropped.
                                val blockFunc = messageBlockMap[messageId]
                                Logger.log("receive response --->: $method[$messageId] => ${blockFunc != null}")
                                messageBlockMap.remove(messageId)

                                Logger.log("data ==> ${data is Map<*, *>} , to = ${data is Map<*, *>}")
                                // If the response carries no data map, the completion is called
                                // with null data and any error.
                                if (data !is Map<*, *>) {
                                    Logger.log("base data type: $data")
                                    blockFunc?.invoke(
                                        null,
                                        if (errorCode != 0) {
                                            RnException(errorCode, "com.ixvatia.reactnative.messagechannel.error")
                                        } else {
                                            null
                                        }
                                    )
                                    return@launch
                                }
                                // A non-zero error_code becomes an RnException with that code, for
                                // example -110003 gives RnException(-110003, ...); zero passes a
                                // null error.
                                blockFunc?.let { blockFuncLet ->
                                    blockFuncLet(
                                        data,
                                        if (errorCode != 0) {
                                            RnException(errorCode, "com.ixvatia.reactnative.messagechannel.error")
                                        } else {
                                            null
                                        }
                                    )
                                }
                            }
                        }
                    }
            }
        }
    }

    /**
     * Looks up the emitter on each call rather than using callableJSModules, and emits params as
     * the payload of eventName.
     */
    internal fun sendEventToJS(eventName: String, params: WritableMap?) {
        Logger.log("执行发送 $eventName par = ${params?.toHashMap().toString()}")
        reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, params)
        Logger.log("发送完成 $eventName")
    }

    /**
     * Converts a Kotlin map into a WritableMap, recursing into nested maps. Numbers other than
     * Int, Double and Float fall to the last branch and become strings, so 5L arrives as "5", and
     * a null value becomes the string "null". Lists keep only their String items, so ["a", 1]
     * arrives as ["a"].
     */
    internal fun putValueToMap(map: Map<String, Any?>?): WritableMap {
        val writableMap = Arguments.createMap()

        map?.forEach {
            val key = it.key
            val value = it.value

            val isMap = value is Map<*, *>
            Logger.log("key ----> $key; value ----> ${isMap}")
            if (value is Int) {
                writableMap.putInt(key, value)
            } else if (value is String) {
                writableMap.putString(key, value)
            } else if (value is Boolean) {
                writableMap.putBoolean(key, value)
            } else if (value is Double) {
                writableMap.putDouble(key, value)
            } else if (value is Float) {
                writableMap.putDouble(key, value.toDouble())
            } else if (value is WritableMap) {
                writableMap.putMap(key, value)
            } else if (value is WritableArray) {
                writableMap.putArray(key, value)
            } else if (isMap) {
                val childMap = putValueToMap(value as Map<String, Any?>)
                writableMap.putMap(key, childMap)
            } else if (value is List<*>) {
                val list = value as List<*>
                val array = Arguments.createArray()
                for (item in list) {
                    if (item is String) {
                        array.pushString(item)
                    }
                    // Add handling for other types if needed
                }
                writableMap.putArray(key, array)
            }
            else {
                writableMap.putString(key, value.toString())
            }
        }
        return writableMap
    }

    /**
     * Returns the message id used. Unless force is set, a message made while hasSetup is false is
     * only queued with its id and returned at once: nothing is emitted and no timeout is
     * scheduled. Otherwise the header and body are built and emitted in a main-thread coroutine,
     * and the id is returned before that emit has run.
     */
    internal suspend fun sendToReact(
        method: String,
        type: String,
        message: Map<String, Any?>?,
        messageId: String? = null,
        timeout: Long,
        force: Boolean = false
    ): String {

        // Until the JS side confirms the channel, messages are queued for resending
        if (!force) {
            mutex.withLock {
                Logger.log("check setup: $method[$messageId] -> ${hasSetup}")
                if (!hasSetup) {
                    // Keeps a given id so a queued response still answers the right request.
                    val msId = messageId ?: createMessageId()
                    val map = mapOf(
                        "header" to createHeader(method, type, msId),
                        "body" to message.orEmpty(),
                    )
                    needResendMessage.add(map)
                    return msId
                }
            }
        }



        // Responses pass the request's id; pushes and requests get a fresh one.
        val msId = if (messageId.isNullOrEmpty()) createMessageId() else messageId
        val isNilCallableJS = (callableJSModules.let {}) == null
        Logger.log("check callableJSModules: $method[$msId] -> ${isNilCallableJS}")
        MainScope().launch(Dispatchers.Main) {
            Logger.log("send to react: $method[${msId}]")
            Logger.log("send to native with detail: $method[${msId}] -> $message type = $type")
            val header = createHeader(method, type, msId)
            val body = putValueToMap(message)
            val params = Arguments.createMap().apply {
                putMap("header", header)
                putMap("body", body)
            }
            sendEventToJS(channelId, params);
        }
        Logger.log("send to react with time out: $method[${msId}] -> $timeout")
        // timeout is given in seconds
        if (timeout > 0) {
            // After timeout * 1000 ms, so 10 seconds gives 10000 ms, a completion still waiting
            // under this id is removed and called with a TimeoutException; if a response already
            // removed it, this does nothing.
            Handler(Looper.getMainLooper()).postDelayed({
                messageBlockMap[msId]?.let { block ->
                    messageBlockMap.remove(msId)
                    block(
                        null,
                        TimeoutException("Request timed out")
                    )
                }
            }, timeout * 1000)
        }
        return msId
    }

    /**
     * Replies under the original message id with type response; an empty method or id drops the
     * reply silently. The body merges {"data": message} with error_code and error_message, so a
     * reply given both a message and an error carries all three keys. Like other unforced
     * messages, it waits in the queue before setup.
     */
    internal fun sendResponse(
        messageId: String,
        method: String,
        message: Map<String, Any?>?,
        error: Throwable?
    ) {
        Logger.log("send response: $method[$messageId]")
        if (method.isEmpty() || messageId.isEmpty()) {
            return
        }

        val resp = mutableMapOf<String, Any?>()
        message?.let { resp.putAll(createMessage(method, it)) }
        error?.let { resp.putAll(createMessage(method, it)) }

        Logger.log("begin send response: $method[$messageId]")
        Logger.log("begin send response detail: $resp")

        MainScope().launch(Dispatchers.IO) {
            sendToReact(method, "response", resp, messageId, timeout = 0L)
        }
    }

    /**
     * An RnException keeps its own code, while any other Throwable is reported as -2, for example
     * a TimeoutException gives error_code -2 with its message; a null message becomes an empty
     * string.
     */
    private fun createMessage(method: String, error: Throwable): Map<String, Any?> {
        val errCode: Int
        val errMsg: String

        when (error) {
            is RnException -> {
                errCode = error.code
                errMsg = error.message ?: ""
            }

            else -> {
                errCode = -2
                errMsg = error.message ?: ""
            }
        }

        return mapOf<String, Any?>(
            "error_code" to errCode,
            "error_message" to errMsg,
        )
    }

    /**
     * Synchronized with setupWithSupportMethods, so a lookup cannot run while that method is
     * extending the set; JavaScript can also call it synchronously.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @Synchronized
    fun supportMethod(method: String): Boolean {
        val isSupport = allSupportMethod.contains(method)
        Logger.log("method = $method isSupport = $isSupport")
        return isSupport
    }

    /**
     * Copies allSupportMethod into a JavaScript array in the set's iteration order, which for
     * mutableSetOf is insertion order.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun supportMethods(): WritableArray {
        val data: Array<String> = allSupportMethod.toTypedArray()
        val writableArray = Arguments.createArray()

        for (item in data) {
            writableArray.pushString(item)
        }

        return writableArray
    }

    /**
     * Common path for every request. An empty method completes at once with an error and sends
     * nothing. Otherwise the payload is wrapped as {"data": message} and the completion is stored
     * under the id that sendToReact returns, after the send has been started or queued; a null
     * completion is stored as well.
     */
    private fun sendRequest(method: String,
                            message: Map<String, Any?>?,
                            timeout: Long,
                            force: Boolean,
                            completion: ((Map<String, Any?>?, Throwable?) -> Unit)?) {
        Logger.log("send request: $method and ${completion != null}")
        if (method.isEmpty()) {
            completion?.let { comp ->
                comp(null, Throwable("Error: Invalid method."))
            }
            return
        }
        val mgs = createMessage(method, message);
        MainScope().launch(Dispatchers.IO) {
            val msgId = sendToReact(method, "request", mgs, timeout = timeout, force = force)
            Logger.log("begin send request: $method[${msgId}]")
            Logger.log("begin send request detail: $message")
            if (msgId.isEmpty()) {
                return@launch
            }
            messageBlockMap[msgId] = completion
        }

    }

    /**
     * Starts or restarts the channel: clears both flags, adds methods to the supported set while
     * earlier ones stay, installs the handler and replaces any earlier poll. The new poll first
     * runs after 100 ms and reposts itself while neither flag is set, each run sending a handshake
     * through checkSetupStatus.
     */
    @Synchronized
    override fun setupWithSupportMethods(
        methods: Array<String>,
        messageHandler: (String, Map<String, Any?>, Boolean, ((Map<String, Any?>?) -> Unit)?, ((Throwable) -> Unit)?) -> Unit
    ) {
        hasSetup = false;
        hasSetdown = false;

        Logger.log("try setup: hasSetup = ${hasSetup} and hasSetdown = ${hasSetdown}")

        Logger.log("add methods: $methods")
        if (methods.isNotEmpty()) {
            (allSupportMethod as MutableSet<String>).addAll(methods)
        }
        Logger.log("set handler: $messageHandler")
        this.messageHandler = messageHandler

        // Removes the previous poll so only the new runnable keeps posting on this handler.
        setupCheckRunnable?.let { handler.removeCallbacks(it) }

        setupCheckRunnable = Runnable {
            checkSetupStatus()
            // The runnable reschedules itself every 100 ms until setup or setdown has happened.
            if (!hasSetup && !hasSetdown) {
                handler.postDelayed(setupCheckRunnable!!, 100)
            }
        }

        handler.postDelayed(setupCheckRunnable!!, 100)
    }

    /**
     * Stops the poll and marks setdown, which also keeps checkSetupStatus from sending more
     * handshakes. Pending completions and queued messages stay as they are; later pushes reach no
     * handler, and requests are answered with -110004, a reply that is queued because hasSetup is
     * false.
     */
    override fun setdown() {
        Logger.log("try setdown")
        setupCheckRunnable?.let { handler.removeCallbacks(it) }
        hasSetup = false
        hasSetdown = true

        channelName = null
        messageHandler = null
    }
}
