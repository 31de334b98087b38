package analytics

import com.ixvatia.wanyu.DeviceHelper

object AnalyticsHolder {
    fun getDeviceId(): String? = runCatching { DeviceHelper.provider.deviceId() }.getOrNull()
}
