/*
 * Login user record; all four fields are non-null strings.
 */
package com.ixvatia.model.login

data class UserInfo(
    val token: String,
    val id: String,
    val username: String,
    val nickname: String,
)
