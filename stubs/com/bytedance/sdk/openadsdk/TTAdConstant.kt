// Stand-in for the Pangle (TTAdSdk) ad SDK: constants.
package com.bytedance.sdk.openadsdk

object TTAdConstant {
    const val HORIZONTAL = 2
    const val VERTICAL = 1
}
