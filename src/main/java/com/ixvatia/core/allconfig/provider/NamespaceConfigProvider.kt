/*
 * Config provider for one named Apollo namespace. For example, namespace feed is requested by name
 * and cached under apollo_feed and apollo_feed_time, apart from the default apollo key.
 */
package com.ixvatia.core.allconfig.provider

import android.content.Context
import com.ixvatia.core.allconfig.manager.ConfigChangeListener
import com.ixvatia.core.allconfig.network.ApolloConfigApiService
import nv.ConfigParser

/** One extra Apollo namespace. */
class NamespaceConfigProvider(
    context: Context,
    parser: ConfigParser,
    val namespace: String,
    listener: ConfigChangeListener?
) : ConfigProvider(context, parser, listener, "apollo_$namespace") {
    override fun request() = ApolloConfigApiService.get().apolloConfigByNamespaceCall(namespace)
}
