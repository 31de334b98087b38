// Stand-in for the AliVC RTC SDK's engine event listener.
package com.alivc.rtc

interface AliRtcEngineEventListener {
    fun onJoinChannelResult(result: Int, channel: String?, userId: String?, elapsed: Int) {}
    fun onLeaveChannelResult(result: Int, stats: AliRtcEngine.AliRtcStats?) {}
    fun onConnectionStatusChange(
        status: AliRtcEngine.AliRtcConnectionStatus?,
        reason: AliRtcEngine.AliRtcConnectionStatusChangeReason?
    ) {}
    fun onAudioPublishStateChanged(
        oldState: AliRtcEngine.AliRtcPublishState?, newState: AliRtcEngine.AliRtcPublishState?,
        elapseSinceLastState: Int, channel: String?
    ) {}
    fun onVideoSubscribeStateChanged(
        uid: String?, oldState: AliRtcEngine.AliRtcSubscribeState?, newState: AliRtcEngine.AliRtcSubscribeState?,
        elapseSinceLastState: Int, channel: String?
    ) {}
    fun onNetworkQualityChanged(
        uid: String?, upQuality: AliRtcEngine.AliRtcNetworkQuality?, downQuality: AliRtcEngine.AliRtcNetworkQuality?
    ) {}
    fun onOccurError(error: Int, message: String?) {}
}
