/*
 * Maps numeric user type codes to VIP (10), SVIP (20) or NORMAL (0).
 */
package com.ixvatia.wanyu.vip.data

enum class UserTypeEnum(
        val type: Int,
) {
    VIP(10),
    SVIP(20),
    NORMAL(0),

    ;

    companion object {
        /**
         * Scans the entries for a matching code, so fromType(20) gives SVIP and fromType(5) gives
         * null.
         */
        fun fromType(type: Int): UserTypeEnum? {
            return entries.find { it.type == type }
        }
    }
}
