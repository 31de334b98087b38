// Stand-in for Tencent TPNS (XG push): what was done with a notification.
package com.tencent.android.tpush

enum class NotificationAction(val type: Long) {
    clicked(0),
    delete(2),
}
