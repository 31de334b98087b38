// Stand-in for Tencent TPNS (XG push): a notification click.
package com.tencent.android.tpush

data class XGPushClickedResult(val actionType: Long = 0, val customContent: String? = null)
