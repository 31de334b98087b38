// Stand-in for the AliVC RTC SDK: keeps the settings it is given; there is no RTC service here, so joining fails.
package com.alivc.rtc

import android.content.Context

class AliRtcEngine private constructor(val context: Context) {

    enum class AliRTCSdkChannelProfile { AliRTCSdkCommunication, AliRTCSdkInteractiveLive }
    enum class AliRTCSdkClientRole { AliRTCSdkInteractive, AliRTCSdkLive }
    enum class AliRtcMuteLocalAudioMode { AliRtcMuteAudioModeDefault }
    enum class AliRtcConnectionStatus { AliRtcConnectionStatusInit, AliRtcConnectionStatusDisconnected }
    enum class AliRtcConnectionStatusChangeReason { AliRtcConnectionChangedDummyReason }
    enum class AliRtcPublishState { AliRtcStatsPublishIdle, AliRtcStatsPublished }
    enum class AliRtcSubscribeState { AliRtcStatsSubscribeIdle, AliRtcStatsSubscribed }
    enum class AliRtcNetworkQuality { AliRtcNetworkExcellent, AliRtcNetworkDisconnected }
    enum class AliRtcAudioTrack { AliRtcAudioTrackNo, AliRtcAudioTrackMic }
    enum class AliRtcVideoTrack { AliRtcVideoTrackNo, AliRtcVideoTrackCamera, AliRtcVideoTrackScreen, AliRtcVideoTrackBoth }
    enum class AliRtcUserOfflineReason { AliRtcUserOfflineQuit }

    class AliRtcStats
    class AliRtcDataChannelMsg(@JvmField var data: ByteArray? = null)
    class AliRtcAudioVolumeInfo(@JvmField var userId: String? = null, @JvmField var volume: Int = 0)

    interface AliRtcAudioVolumeObserver {
        fun onAudioVolumeCallback(speaker: Array<AliRtcAudioVolumeInfo>?, totalVolume: Int)
    }

    private var listener: AliRtcEngineEventListener? = null
    private var notify: AliRtcEngineNotify? = null
    private var volumeObserver: AliRtcAudioVolumeObserver? = null
    private val parameters = mutableListOf<String>()
    var channelProfile = AliRTCSdkChannelProfile.AliRTCSdkCommunication
        private set
    var clientRole = AliRTCSdkClientRole.AliRTCSdkInteractive
        private set
    var isAudioCapturing = false
        private set
    var isMicMuted = false
        private set
    var publishAudio = false
        private set
    var publishVideo = false
        private set

    fun setRtcEngineEventListener(listener: AliRtcEngineEventListener?) { this.listener = listener }
    fun setRtcEngineNotify(notify: AliRtcEngineNotify?) { this.notify = notify }
    fun registerAudioVolumeObserver(observer: AliRtcAudioVolumeObserver?) { volumeObserver = observer }
    fun setChannelProfile(profile: AliRTCSdkChannelProfile): Int { channelProfile = profile; return 0 }
    fun setClientRole(role: AliRTCSdkClientRole): Int { clientRole = role; return 0 }
    fun publishLocalAudioStream(enable: Boolean): Int { publishAudio = enable; return 0 }
    fun publishLocalVideoStream(enable: Boolean): Int { publishVideo = enable; return 0 }
    fun setParameter(param: String): Int { parameters.add(param); return 0 }
    fun setDefaultSubscribeAllRemoteAudioStreams(sub: Boolean): Int = 0
    fun setDefaultSubscribeAllRemoteVideoStreams(sub: Boolean): Int = 0
    fun subscribeAllRemoteAudioStreams(sub: Boolean): Int = 0
    fun subscribeAllRemoteVideoStreams(sub: Boolean): Int = 0
    fun subscribeRemoteVideoStream(uid: String, track: AliRtcVideoTrack, sub: Boolean): Int = 0
    fun startAudioCapture(): Int { isAudioCapturing = true; return 0 }
    fun stopAudioCapture(): Int { isAudioCapturing = false; return 0 }
    fun muteLocalMic(mute: Boolean, mode: AliRtcMuteLocalAudioMode): Int { isMicMuted = mute; return 0 }
    /**
     * Returns 0 but never calls the registered volume observer, whereas the real engine reports
     * volumes to it at the given interval.
     */
    fun enableAudioVolumeIndication(interval: Int, smooth: Int, reportVad: Int): Int = 0

    /** No RTC service can be reached here: the join is reported as failed. */
    fun joinChannel(token: String, channelId: String?, userId: String?, userName: String?): Int {
        // Calls the listener at once on the caller's thread, whereas the real engine reports the
        // join result later, after contacting its service.
        listener?.onJoinChannelResult(-1, channelId ?: "", userName ?: "", 0)
        return -1
    }

    fun leaveChannel(): Int {
        listener?.onLeaveChannelResult(0, AliRtcStats())
        return 0
    }

    fun destroy(callback: Any?) {
        listener = null
        notify = null
        volumeObserver = null
        if (instance === this) instance = null
    }

    companion object {
        private var instance: AliRtcEngine? = null

        @JvmStatic
        fun getInstance(context: Context): AliRtcEngine =
            instance ?: AliRtcEngine(context.applicationContext ?: context).also { instance = it }
    }
}
