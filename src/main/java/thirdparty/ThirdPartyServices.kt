package thirdparty

import android.app.Activity
import com.ixvatia.wanyu.App

/** Third-party SDK glue bound to the main screen (push, share...). */
interface ThirdPartyServices {
    fun bind(activity: Activity, state: App.StartupState)

    companion object {
        /** The registered services; none is registered unless an SDK installs one. */
        var instance: ThirdPartyServices? = null
        fun get(): ThirdPartyServices? = instance
    }
}
