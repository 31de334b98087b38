package com.ixvatia.wanyu

import com.blankj.utilcode.util.DeviceUtils

object DeviceHelper {

    fun interface Provider {
        fun deviceId(): String
    }

    /** The device id sent with a login: the device's own unique id. */
    val provider: Provider = Provider { DeviceUtils.getUniqueDeviceId() }
}
