// Stand-in for Meituan Walle: reads the channel written into the APK; this build writes none, so there is no channel.
package com.meituan.android.walle

import android.content.Context

object WalleChannelReader {
    @JvmStatic
    fun getChannel(context: Context): String? = null
}
