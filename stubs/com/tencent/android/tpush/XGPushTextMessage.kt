// Stand-in for Tencent TPNS (XG push): a pass-through message.
package com.tencent.android.tpush

data class XGPushTextMessage(val title: String = "", val content: String = "", val customContent: String = "")
