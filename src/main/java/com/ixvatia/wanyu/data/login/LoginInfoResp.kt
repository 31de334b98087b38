/*
 * Open base login response; token defaults to empty and user to null.
 */
package com.ixvatia.wanyu.data.login

open class LoginInfoResp(
    var token: String = "",
    val user: User? = null
)
