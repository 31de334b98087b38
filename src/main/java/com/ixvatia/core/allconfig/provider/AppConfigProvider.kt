/*
 * Config provider for the app endpoint, cached under app and app_time.
 */
package com.ixvatia.core.allconfig.provider

import android.content.Context
import com.ixvatia.core.allconfig.manager.ConfigChangeListener
import com.ixvatia.core.allconfig.network.AppConfigApiService
import nv.ConfigParser

/** The app's own config. */
class AppConfigProvider(context: Context, parser: ConfigParser, listener: ConfigChangeListener?) :
    ConfigProvider(context, parser, listener, "app") {
    /**
     * A new Call is made per sync, because a Retrofit Call can be executed only once.
     */
    override fun request() = AppConfigApiService.get().appConfigCall()
}
