/*
 * Feed home title setting extending OperateLaunchObj; title defaults to empty.
 */
package com.ixvatia.model.app

import com.ixvatia.model.base.OperateLaunchObj

data class FeedHomeTitle(
    val title: String? = ""
) : OperateLaunchObj()
