/*
 * Tourist client name; LoginRequest.client is a var, so it can hold this.
 */
package com.ixvatia.wanyu.data.login

const val LOGIN_CLIENT_TOURIST = "tourist"
