/*
 * Bridges a native real-time audio and video engine to an Expo JavaScript module: it offers async
 * functions that configure, join, leave and control one app-wide engine, a native video view with
 * props, and named events built from engine callbacks. Control starts in initialize, which gets or
 * creates the engine, merges the caller's config over defaults, applies profile, role, publishing,
 * a data-channel parameter and subscription settings, then registers the callback objects that
 * turn SDK notifications into sendEvent payloads. joinChannel reads the stored config to decide
 * whether to start mic capture first. The engine lives in the companion object behind a lock, so
 * it outlives module instances and is cleared only in releaseEngine. The remote track and offline
 * callbacks also change subscriptions and drop cached renderers from
 * AliRtcRemoteVideoRendererStore.
 */
package expo.modules.aliartc

import android.content.Context
import android.util.Log
import com.alivc.rtc.AliRtcEngine
import com.alivc.rtc.AliRtcEngineEventListener
import com.alivc.rtc.AliRtcEngineNotify
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import expo.modules.kotlin.views.decorators.UseCSSProps
import java.nio.charset.StandardCharsets

class ExpoAliArtcModule : Module() {
  companion object {
    private const val LOG_TAG = "ExpoAliArtc"
    private const val LOG_PREFIX = "[ARTCRealtimeVideo]"
    /**
     * Defaults that sit under the caller's config in initialize, so any key the caller omits takes
     * these values; the fallback literals in initialize only matter when a value is null or has
     * the wrong type and the as? cast fails.
     */
    private val DEFAULT_CONFIG: Map<String, Any?> = mapOf(
      "channelProfile" to "interactiveLive", // "interactiveLive" | "communication"
      "clientRole" to "interactive",         // "live" | "interactive"
      "publishLocalAudio" to true,
      "publishLocalVideo" to false,
      "enablePubDataChannel" to true,
      "enableSubDataChannel" to true,
      "enableMediaExtensionMsg" to true,
      "subscribeAllRemoteAudio" to true,
      "subscribeAllRemoteVideo" to true,
      // App config only: controls whether native SDK should auto-start mic capture.
      "autoStartAudioCapture" to true
    )
    /**
     * Lock shared by creation and release, so two threads cannot both build an engine, and a
     * release cannot interleave with a creation.
     */
    private val engineLock = Any()
    // App-wide AliRtcEngine singleton shared across module instances
    @Volatile var engineInstance: AliRtcEngine? = null
      private set
    /**
     * Context the current engine was built with; set under the lock at creation and cleared with
     * the engine.
     */
    @Volatile private var engineContext: Context? = null
    /**
     * Does nothing when no engine exists. Each teardown step runs in runCatching, so a throw from
     * stopping capture or leaving still lets destroy run and both fields get cleared.
     */
    fun releaseEngine(reason: String) {
      synchronized(engineLock) {
        engineInstance?.let {
          Log.d(LOG_TAG, "$LOG_PREFIX releaseEngine reason=$reason")
          runCatching { it.stopAudioCapture() }
          runCatching { it.leaveChannel() }
          runCatching { it.destroy(null) }
          engineInstance = null
          engineContext = null
        }
      }
    }
  }

  fun logDebug(message: String) {
    Log.d(LOG_TAG, "$LOG_PREFIX $message")
  }
  private fun logWarn(message: String) {
    Log.w(LOG_TAG, "$LOG_PREFIX $message")
  }
  private fun logError(message: String, error: Throwable? = null) {
    Log.e(LOG_TAG, "$LOG_PREFIX $message", error)
  }

  /**
   * Merged config from this instance's last initialize; empty until then, so a join before
   * initialize falls back to auto-starting capture. It is per module instance, while the engine is
   * shared.
   */
  var configMap: Map<String, Any?> = mutableMapOf()

  override fun definition() = ModuleDefinition {
    Name("ExpoAliArtcModule")

    Events(
      "onRemoteUserOnline",
      "onRemoteUserOffline",
      "onRemoteTrackAvailable",
      "onVideoSubscribeStateChanged",
      "onFirstRemoteVideoFrameDrawn",
      "onAudioPublishStateChanged",
      "onDataChannelMessage",
      "onMediaExtensionMessage",
      "onBye",
      "onAuthInfoExpired",
      "onNetworkQuality",
      "onJoinChannelResult",
      "onLeaveChannelResult",
      "onConnectionStatusChange",
      "onAudioVolume",
      "onActiveSpeaker",
      "onError"
    )

    // Each prop is handed straight to the matching setter on the view; uid may arrive as null.
    View(AliArtcVideoView::class) {
      // Apply CSS-based style props to the native view
      UseCSSProps()
      Events("onFirstFrameRendered")
      Prop("uid") { view: AliArtcVideoView, value: String? -> view.uidSetter(value) }
      Prop("trackType") { view: AliArtcVideoView, value: String -> view.trackTypeSetter(value) }
      Prop("renderMode") { view: AliArtcVideoView, value: String -> view.renderModeSetter(value) }
      Prop("mirror") { view: AliArtcVideoView, value: Boolean -> view.mirrorSetter(value) }
    }

    // getOrCreateEngine throws IllegalStateException when neither an activity nor a React context
    // is available, which rejects the call before any config is stored.
    AsyncFunction("initialize") { config: Map<String, Any?>? ->
      val engine = getOrCreateEngine()
      // Merge provided with defaults
      val merged = DEFAULT_CONFIG.toMutableMap()
      // Caller values replace defaults key by key: passing only clientRole "live" yields
      // clientRole live with every other default intact. A key set to null also replaces the
      // default, and the reads below then use their fallback.
      config?.forEach { (k, v) -> merged[k] = v }
      configMap = merged
      // Apply channel profile
      val profile = (configMap["channelProfile"] as? String) ?: "interactiveLive"
      // Apply client role
      val role = (configMap["clientRole"] as? String) ?: "interactive"
      val publishAudio = (configMap["publishLocalAudio"] as? Boolean) ?: true
      val publishVideo = (configMap["publishLocalVideo"] as? Boolean) ?: false
      val enablePub = (configMap["enablePubDataChannel"] as? Boolean) ?: true
      val enableSub = (configMap["enableSubDataChannel"] as? Boolean) ?: true
      val subAllAudio = (configMap["subscribeAllRemoteAudio"] as? Boolean) ?: true
      val subAllVideo = (configMap["subscribeAllRemoteVideo"] as? Boolean) ?: true
      val autoStartAudioCapture = (configMap["autoStartAudioCapture"] as? Boolean) ?: true

      logDebug(
        "initialize channelProfile=$profile clientRole=$role publishLocalAudio=$publishAudio publishLocalVideo=$publishVideo " +
          "enablePubDataChannel=$enablePub enableSubDataChannel=$enableSub subscribeAllRemoteAudio=$subAllAudio " +
          "subscribeAllRemoteVideo=$subAllVideo autoStartAudioCapture=$autoStartAudioCapture"
      )

      // Only the exact string "communication" selects the communication profile; any other value,
      // including a misspelling, gives interactive live.
      engine.setChannelProfile(
        if (profile == "communication") AliRtcEngine.AliRTCSdkChannelProfile.AliRTCSdkCommunication
        else AliRtcEngine.AliRTCSdkChannelProfile.AliRTCSdkInteractiveLive
      )
      // Likewise only "live" selects the live role; everything else becomes interactive.
      engine.setClientRole(
        if (role == "live") AliRtcEngine.AliRTCSdkClientRole.AliRTCSdkLive
        else AliRtcEngine.AliRTCSdkClientRole.AliRTCSdkInteractive
      )
      engine.publishLocalAudioStream(publishAudio)
      engine.publishLocalVideoStream(publishVideo)
      // Ensure media extension data channels are enabled
      val payload = "{\"data\":{\"enablePubDataChannel\":$enablePub,\"enableSubDataChannel\":$enableSub}}"
      // The Booleans are spliced in as JSON literals, e.g. enablePub true and enableSub false give
      // {"data":{"enablePubDataChannel":true,"enableSubDataChannel":false}}. The return code is
      // only logged, not checked.
      val setParamRc = engine.setParameter(payload)
      logDebug("setParameter result=$setParamRc payload=$payload")
      // Auto subscribe unless explicitly disabled
      engine.setDefaultSubscribeAllRemoteAudioStreams(subAllAudio)
      // Each flag is applied twice: once as the default for remote users who arrive later and once
      // to the streams already present.
      engine.setDefaultSubscribeAllRemoteVideoStreams(subAllVideo)
      engine.subscribeAllRemoteAudioStreams(subAllAudio)
      engine.subscribeAllRemoteVideoStreams(subAllVideo)
      logDebug("subscribe defaults applied audio=$subAllAudio video=$subAllVideo")
      // Events are emitted through this module instance's sendEvent, and the callbacks are
      // registered again on every initialize.
      registerListeners(engine) { name, payload -> sendEvent(name, payload) }
      logDebug("initialize completed")
    }

    AsyncFunction("joinChannel") { token: String, userId: String? ->
      val engine = getOrCreateEngine()
      // Treat a blank userId as absent
      val uid = userId?.takeIf { it.isNotBlank() }
      // The engine lookup sits before this try, so a missing context rejects the call without the
      // synthetic failure events below.
      try {
        logDebug("joinChannel requested userId=${uid ?: "null"} tokenLength=${token.length}")
        // Ensure mic capture starts unless explicitly disabled
        val autoStartAudioCapture = (configMap["autoStartAudioCapture"] as? Boolean) ?: true
        // Capture starts before the join, so the mic is already running when the SDK starts
        // publishing.
        if (autoStartAudioCapture) {
          logDebug("startAudioCapture before join")
          engine.startAudioCapture()
          logDebug("startAudioCapture completed")
        }
        if (uid != null) {
          logWarn("ignoring explicit join userId=$uid and using token-bound userId instead")
        }
        engine.joinChannel(token, null, null, uid)
        logDebug("joinChannel invoked on SDK with token-bound userId")
      } catch (e: Exception) {
        // On any exception, a join result of -1 and an onError of -1 are emitted so JS listeners
        // see the failure in the same shape as SDK reports, then the exception is rethrown to
        // reject the JS promise.
        logError("joinChannel failed for requestedUserId=${uid ?: "null"}: ${e.message}", e)
        // Emit local error event to aid debugging and propagate to caller
        sendEvent("onJoinChannelResult", mapOf("result" to -1, "channel" to "", "userId" to (uid ?: ""), "elapsed" to 0))
        sendEvent("onError", mapOf("code" to -1, "message" to (e.message ?: "")))
        throw e
      }
    }

    AsyncFunction("leaveChannel") {
      logDebug("leaveChannel requested")
      engineInstance?.leaveChannel()
      // Emitted at once with result 0 even when no engine exists; when the SDK's own leave
      // callback fires, it sends a second event of the same name.
      sendEvent("onLeaveChannelResult", mapOf("result" to 0))
    }

    AsyncFunction("startAudioCapture") {
      logDebug("startAudioCapture requested from JS")
      // Unlike stop and mute, this creates the engine if none exists yet.
      getOrCreateEngine().startAudioCapture()
    }

    AsyncFunction("stopAudioCapture") {
      logDebug("stopAudioCapture requested from JS")
      engineInstance?.stopAudioCapture()
    }

    AsyncFunction("muteLocalMic") { mute: Boolean ->
      logDebug("muteLocalMic mute=$mute")
      engineInstance?.muteLocalMic(mute, AliRtcEngine.AliRtcMuteLocalAudioMode.AliRtcMuteAudioModeDefault)
    }

    AsyncFunction("destroy") {
      logDebug("destroy requested")
      // Frees the shared engine for every module instance, not just this one, and then empties the
      // renderer store.
      releaseEngine("explicit destroy")
      AliRtcRemoteVideoRendererStore.clear()
    }

    // Resolves to the SDK's return code, or -1 when no engine has been created.
    AsyncFunction("enableAudioVolumeIndication") { interval: Int, smooth: Int, reportVad: Int ->
      val rc = engineInstance?.let {
        val result = it.enableAudioVolumeIndication(interval, smooth, reportVad)
        logDebug("enableAudioVolumeIndication interval=$interval smooth=$smooth reportVad=$reportVad result=$result")
        result
      } ?: -1
      rc
    }

    // Low-level escape hatches
    AsyncFunction("setParameter") { params: String ->
      val engine = getOrCreateEngine()
      engine.setParameter(params)
    }

    AsyncFunction("invokeMethod") { method: String, arguments: Map<String, Any?> ->
      null as Any?
    }

    // Module teardown leaves the shared engine running; only destroy or a direct releaseEngine
    // call frees it.
    OnDestroy {
      logDebug("module OnDestroy - keep app singleton engine alive")
    }
  }

  /**
   * Double-checked creation: the volatile field is read without the lock for the common case, then
   * read again inside the lock so callers racing here share one engine. An application context is
   * used so the engine holds no reference to an activity.
   */
  private fun getOrCreateEngine(): AliRtcEngine {
    // Reuse existing engine instance when available
    engineInstance?.let { return it }
    // Prefer the host activity's application context, then the React context's
    val baseContext: Context = (appContext.currentActivity?.applicationContext)
      ?: appContext.reactContext?.applicationContext
      ?: throw IllegalStateException("Context not available")
    synchronized(engineLock) {
      engineInstance?.let { return it }
      engineContext = baseContext
      engineInstance = AliRtcEngine.getInstance(baseContext)
      logDebug("created AliRtcEngine singleton with applicationContext=${baseContext.javaClass.simpleName}@${System.identityHashCode(baseContext)}")
      return engineInstance!!
    }
  }

  /**
   * Registers three callback objects: engine events, remote-user notifications and a volume
   * observer. Null strings become "" and null enums become ordinal 0, so JS never sees null; a
   * null state and the first enum constant therefore both arrive as 0. Connection status is the
   * exception and uses -1.
   */
  private fun registerListeners(engine: AliRtcEngine, send: (String, Map<String, Any?>) -> Unit) {
    // Engine-level events
    engine.setRtcEngineEventListener(object : AliRtcEngineEventListener {
      override fun onJoinChannelResult(result: Int, channel: String?, userId: String?, elapsed: Int) {
        logDebug("onJoinChannelResult result=$result channel=${channel ?: ""} userId=${userId ?: ""} elapsed=$elapsed")
        send("onJoinChannelResult", mapOf(
          "result" to result,
          "channel" to (channel ?: ""),
          "userId" to (userId ?: ""),
          "elapsed" to elapsed
        ))
      }
      override fun onLeaveChannelResult(result: Int, stats: AliRtcEngine.AliRtcStats?) {
        logDebug("onLeaveChannelResult result=$result")
        send("onLeaveChannelResult", mapOf("result" to result))
      }
      override fun onConnectionStatusChange(status: AliRtcEngine.AliRtcConnectionStatus?, reason: AliRtcEngine.AliRtcConnectionStatusChangeReason?) {
        // -1 marks a missing status or reason, since 0 is a real ordinal.
        logDebug("onConnectionStatusChange status=${status?.ordinal ?: -1} reason=${reason?.ordinal ?: -1}")
        send("onConnectionStatusChange", mapOf("status" to (status?.ordinal ?: -1), "reason" to (reason?.ordinal ?: -1)))
      }
      // The channel and elapsed time are logged but not put in the payload.
      override fun onAudioPublishStateChanged(oldState: AliRtcEngine.AliRtcPublishState?, newState: AliRtcEngine.AliRtcPublishState?, elapseSinceLastState: Int, channel: String?) {
        logDebug("onAudioPublishStateChanged old=${oldState?.ordinal ?: 0} new=${newState?.ordinal ?: 0} channel=${channel ?: ""}")
        send("onAudioPublishStateChanged", mapOf("oldState" to (oldState?.ordinal ?: 0), "newState" to (newState?.ordinal ?: 0)))
      }
      override fun onVideoSubscribeStateChanged(uid: String?, oldState: AliRtcEngine.AliRtcSubscribeState?, newState: AliRtcEngine.AliRtcSubscribeState?, elapseSinceLastState: Int, channel: String?) {
        logDebug("onVideoSubscribeStateChanged userId=${uid ?: ""} old=${oldState?.ordinal ?: 0} new=${newState?.ordinal ?: 0} channel=${channel ?: ""} interval=$elapseSinceLastState")
        send("onVideoSubscribeStateChanged", mapOf(
          "userId" to (uid ?: ""),
          "oldState" to (oldState?.ordinal ?: 0),
          "newState" to (newState?.ordinal ?: 0),
          "interval" to elapseSinceLastState,
          "channelId" to (channel ?: "")
        ))
      }
      // The payload carries only the two quality values; the user id goes only to the log.
      override fun onNetworkQualityChanged(uid: String?, upQuality: AliRtcEngine.AliRtcNetworkQuality?, downQuality: AliRtcEngine.AliRtcNetworkQuality?) {
        logDebug("onNetworkQualityChanged userId=${uid ?: ""} up=${upQuality?.ordinal ?: 0} down=${downQuality?.ordinal ?: 0}")
        send("onNetworkQuality", mapOf("upQuality" to (upQuality?.ordinal ?: 0), "downQuality" to (downQuality?.ordinal ?: 0)))
      }
      override fun onOccurError(error: Int, message: String?) {
        logError("onOccurError code=$error message=${message ?: ""}")
        send("onError", mapOf("code" to error, "message" to (message ?: "")))
      }
    })

    // Remote events
    engine.setRtcEngineNotify(object : AliRtcEngineNotify {
      override fun onRemoteUserOnLineNotify(uid: String?, elapsed: Int) {
        logDebug("onRemoteUserOnLineNotify userId=${uid ?: ""} elapsed=$elapsed")
        send("onRemoteUserOnline", mapOf("userId" to (uid ?: ""), "elapsed" to elapsed))
      }
      // The event is sent for every callback, even with a blank uid. Then only a non-blank uid
      // drives subscriptions: camera or screen subscribes that one track, both subscribes each,
      // none unsubscribes both and drops the cached renderer, and any other value changes nothing.
      override fun onRemoteTrackAvailableNotify(uid: String?, audioTrack: AliRtcEngine.AliRtcAudioTrack?, videoTrack: AliRtcEngine.AliRtcVideoTrack?) {
        logDebug("onRemoteTrackAvailableNotify userId=${uid ?: ""} audioTrack=${audioTrack?.ordinal ?: 0} videoTrack=${videoTrack?.ordinal ?: 0}")
        send("onRemoteTrackAvailable", mapOf("userId" to (uid ?: ""), "audioTrack" to (audioTrack?.ordinal ?: 0), "videoTrack" to (videoTrack?.ordinal ?: 0)))
        // A return here leaves the override, so blank uids only get the event.
        val safeUid = uid?.takeIf { it.isNotBlank() } ?: return
        when (videoTrack) {
          AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera -> {
            val rc = engine.subscribeRemoteVideoStream(safeUid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera, true)
            logDebug("subscribeRemoteVideoStream camera userId=$safeUid result=$rc")
          }
          AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen -> {
            val rc = engine.subscribeRemoteVideoStream(safeUid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen, true)
            logDebug("subscribeRemoteVideoStream screen userId=$safeUid result=$rc")
          }
          AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth -> {
            val camRc = engine.subscribeRemoteVideoStream(safeUid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera, true)
            val screenRc = engine.subscribeRemoteVideoStream(safeUid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen, true)
            logDebug("subscribeRemoteVideoStream both userId=$safeUid cameraResult=$camRc screenResult=$screenRc")
          }
          AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo -> {
            val camRc = engine.subscribeRemoteVideoStream(safeUid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera, false)
            val screenRc = engine.subscribeRemoteVideoStream(safeUid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen, false)
            logDebug("unsubscribeRemoteVideoStream userId=$safeUid cameraResult=$camRc screenResult=$screenRc")
            AliRtcRemoteVideoRendererStore.removeRenderer(safeUid)
          }
          else -> {}
        }
      }
      override fun onRemoteUserOffLineNotify(uid: String?, reason: AliRtcEngine.AliRtcUserOfflineReason?) {
        logDebug("onRemoteUserOffLineNotify userId=${uid ?: ""} reason=${reason?.ordinal ?: 0}")
        // The renderer is dropped before the event is sent, so JS handlers already see the store
        // without this user.
        uid?.takeIf { it.isNotBlank() }?.let { AliRtcRemoteVideoRendererStore.removeRenderer(it) }
        send("onRemoteUserOffline", mapOf("userId" to (uid ?: ""), "reason" to (reason?.ordinal ?: 0)))
      }
      override fun onFirstRemoteVideoFrameDrawn(uid: String?, videoTrack: AliRtcEngine.AliRtcVideoTrack?, width: Int, height: Int, elapsed: Int) {
        logDebug("onFirstRemoteVideoFrameDrawn userId=${uid ?: ""} videoTrack=${videoTrack?.ordinal ?: 0} size=${width}x${height} elapsed=$elapsed")
        send("onFirstRemoteVideoFrameDrawn", mapOf("userId" to (uid ?: ""), "videoTrack" to (videoTrack?.ordinal ?: 0), "width" to width, "height" to height, "elapsed" to elapsed))
      }
      override fun onBye(code: Int) {
        logWarn("onBye code=$code")
        send("onBye", mapOf("code" to code))
      }
      override fun onAuthInfoExpired() {
        logWarn("onAuthInfoExpired")
        send("onAuthInfoExpired", emptyMap())
      }
      override fun onMediaExtensionMsgReceived(uid: String?, payloadType: Int, message: ByteArray?) {
        // Bytes are decoded as UTF-8; invalid sequences become replacement characters instead of
        // throwing. payloadType is logged but not forwarded.
        val text = message?.let { String(it, StandardCharsets.UTF_8) } ?: ""
        logDebug(
          "onMediaExtensionMsgReceived userId=${uid ?: ""} payloadType=$payloadType bytes=${message?.size ?: 0} textLength=${text.length}"
        )
        // This event and the data-channel event use the key "uid", while the other user events use
        // "userId".
        send("onMediaExtensionMessage", mapOf("uid" to (uid ?: ""), "data" to text))
      }
      override fun onDataChannelMessage(uid: String?, msg: AliRtcEngine.AliRtcDataChannelMsg?) {
        val data: ByteArray? = msg?.data
        // A null message or null data arrives in JS as an empty string.
        val text = data?.let { String(it, StandardCharsets.UTF_8) } ?: ""
        logDebug("onDataChannelMessage userId=${uid ?: ""} bytes=${data?.size ?: 0} textLength=${text.length}")
        send("onDataChannelMessage", mapOf("uid" to (uid ?: ""), "data" to text))
      }
    })

    // Audio volume (active speaker and per-user volume) via AliRtcAudioVolumeObserver
    val volumeObserver = object : AliRtcEngine.AliRtcAudioVolumeObserver {
      override fun onAudioVolumeCallback(speaker: Array<AliRtcEngine.AliRtcAudioVolumeInfo>?, totalVolume: Int) {
        // Nothing is sent when the SDK passes a null array.
        speaker?.let {
          val volumeDetails = it.joinToString(prefix = "[", postfix = "]") { info ->
            "${info.userId}:${info.volume}"
          }
          logDebug("onAudioVolumeCallback totalVolume=$totalVolume volumes=${volumeDetails}")
          // The first entry is taken as the speaker without sorting by volume, and onAudioVolume
          // pairs it with the total rather than that entry's own volume: entries [a:10, b:80] with
          // total 90 send speaker a and volume 90. An empty array sends uid "".
          val speakerUid = it.firstOrNull()?.userId
          send("onActiveSpeaker", mapOf("uid" to (speakerUid ?: "")))
          send("onAudioVolume", mapOf("uid" to (speakerUid ?: ""), "volume" to totalVolume))
        }
      }
    }
    // A fresh observer is registered on each call, since initialize runs this every time.
    engine.registerAudioVolumeObserver(volumeObserver)
  }
}
