// Stand-in for Tencent TPNS (XG push): a shown notification.
package com.tencent.android.tpush

data class XGPushShowedResult(val title: String = "", val content: String = "", val customContent: String? = null)
