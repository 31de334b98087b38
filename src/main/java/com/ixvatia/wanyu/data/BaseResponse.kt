package com.ixvatia.wanyu.data

/**
 * 通用响应包装类，用于解析API返回的标准JSON结构
 *
 * 后台返回格式：
 * {
 *   "code": 0,              // 错误码，0表示成功，其他值表示失败
 *   "data": { ... },        // 具体业务数据，类型由泛型T决定
 *   "msg": "success",       // 响应消息文本
 *   "requestId": "..."      // 请求追踪ID（可选）
 * }
 *
 * @param T 业务数据的类型，根据不同接口返回的数据结构动态指定
 * @property code 后台响应码，0 表示成功
 * @property data 实际业务数据，类型为泛型T
 * @property msg 后台响应信息
 * @property requestId 请求唯一标识，用于问题排查（可选字段）
 */
data class BaseResponse<T>(
    val code: Int = -999,
    val msg: String = "",
    val requestId: String? = "",
    val data: T
) {
    /**
     * Checks code only, so it passes even when data is null.
     */
    fun isCodeSuc(): Boolean {
        return code == 0
    }

    /**
     * 判断后台响应是否成功。
     * - `data != null`: 确保数据主体存在。
     * - `code == 0`: 确认业务逻辑成功。
     */
    fun isSuc(): Boolean {
        // A null data fails this check even when code is 0.
        return (data != null && isCodeSuc())
    }

    fun msg(): String {
        // Reflective JSON parsing can leave msg null despite its type; this returns "" then.
        return msg?:""
    }
}
