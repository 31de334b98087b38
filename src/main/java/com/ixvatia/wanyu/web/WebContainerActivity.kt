/*
 * The same web screen as WebActivity under another route, but its JS bridge flag is kept
 * separately and defaults to on.
 */
package com.ixvatia.wanyu.web

import com.didi.drouter.annotation.Router

@Router(
    uri = "wxb://router/web_container",
)
open class WebContainerActivity : WebActivity(){
    private var jsBridgeEnabled: Boolean = true
    override fun setUseJsBridge(useJsBridge : Boolean) {
        jsBridgeEnabled = useJsBridge
    }

    override fun getUseJsBridge(): Boolean {
        return jsBridgeEnabled
    }
}
