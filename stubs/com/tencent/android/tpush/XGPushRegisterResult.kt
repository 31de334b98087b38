// Stand-in for Tencent TPNS (XG push): a device registration result.
package com.tencent.android.tpush

data class XGPushRegisterResult(val token: String = "")
