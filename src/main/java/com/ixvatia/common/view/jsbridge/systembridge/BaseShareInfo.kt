package com.ixvatia.common.view.jsbridge.systembridge

/**
 *
 * @param extraInfo 额外的透传参数
 */
open class BaseShareInfo(val extraInfo: Map<String?, Any?>? = null)
