/*
 * Carries profile edits: each field is nullable and defaults to null, so a caller may fill in only
 * some of them.
 */
package com.ixvatia.wanyu.data.setting

import com.ixvatia.wanyu.data.BaseRequest

data class ModifyUserRequest(
    /**
     * 昵称
     */
    val nickname:String? = null,
    /**
     * 性别
     */
    val sex:String? = null,
    /**
     * 偏好话题
     */
    val preferredTopics:List<Int>? = null,
): BaseRequest
