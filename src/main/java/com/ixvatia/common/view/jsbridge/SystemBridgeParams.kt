/*
 * Holds the optional arguments for the system bridge. Every field defaults to null, so a caller
 * sets only the entries it needs.
 */
package com.ixvatia.common.view.jsbridge

import com.ixvatia.common.view.jsbridge.systembridge.BridgeAnalyticsData
import com.ixvatia.common.view.jsbridge.systembridge.OuterShare

data class SystemBridgeParams(
    val copyToClipboard: CopyToClipboard? = null,
    val supportCustomTextSelectionPop: SupportCustomTextSelectionPop? = null,
    val imagePreview: ImagePreview? = null,
    val routeToPage: RouteToPage? = null,
    val analyticsEvent: BridgeAnalyticsData? = null,
    val fetchUserInfo:Any? = null,
    val fetchDeviceInfo:Any? = null,
    val outerShare:OuterShare? = null,
    val closePage:Any? = null,
    val fetchClipboardContent:Any? = null,
    val fetchHttpHeaderInfo:Any? = null,
)
