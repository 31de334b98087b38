/*
 * Config provider for the default Apollo namespace, whose cache and sync time are stored under
 * apollo and apollo_time.
 */
package com.ixvatia.core.allconfig.provider

import android.content.Context
import com.ixvatia.core.allconfig.manager.ConfigChangeListener
import com.ixvatia.core.allconfig.network.ApolloConfigApiService
import nv.ConfigParser
import ov.SyncDelays

/** The Apollo (default namespace) config. */
class ApolloConfigProvider(context: Context, parser: ConfigParser, listener: ConfigChangeListener?) :
    ConfigProvider(context, parser, listener, "apollo") {
    /**
     * The delay is read again each time sync builds a request.
     */
    override fun request() = ApolloConfigApiService.get().apolloConfigCall(SyncDelays.Default.initialDelay())
}
