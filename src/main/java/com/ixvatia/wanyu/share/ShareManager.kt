/*
 * Turns a screen's list of channel names into share channels by handing the activity and names to
 * ShareChannelFactory.
 */
package com.ixvatia.wanyu.share

import android.app.Activity
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.CoroutineScope
import share.ShareChannelFactory
import sharechannel.ShareChannel
import shareerror.ShareException

/** Entry point of the share kit for screens. */
object ShareManager {
    /**
     * Static for Java callers, and declares ShareException so Java code has to catch what the
     * factory throws.
     */
    @JvmStatic
    @Throws(ShareException::class)
    fun createChannels(activity: Activity, names: List<String>, scope: CoroutineScope? = null): List<ShareChannel> =
        ShareChannelFactory.create(activity, names)
}
