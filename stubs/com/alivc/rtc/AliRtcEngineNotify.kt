// Stand-in for the AliVC RTC SDK's remote-user notifications.
package com.alivc.rtc

interface AliRtcEngineNotify {
    fun onRemoteUserOnLineNotify(uid: String?, elapsed: Int) {}
    fun onRemoteTrackAvailableNotify(
        uid: String?, audioTrack: AliRtcEngine.AliRtcAudioTrack?, videoTrack: AliRtcEngine.AliRtcVideoTrack?
    ) {}
    fun onRemoteUserOffLineNotify(uid: String?, reason: AliRtcEngine.AliRtcUserOfflineReason?) {}
    fun onFirstRemoteVideoFrameDrawn(
        uid: String?, videoTrack: AliRtcEngine.AliRtcVideoTrack?, width: Int, height: Int, elapsed: Int
    ) {}
    fun onBye(code: Int) {}
    fun onAuthInfoExpired() {}
    fun onMediaExtensionMsgReceived(uid: String?, payloadType: Int, message: ByteArray?) {}
    fun onDataChannelMessage(uid: String?, msg: AliRtcEngine.AliRtcDataChannelMsg?) {}
}
