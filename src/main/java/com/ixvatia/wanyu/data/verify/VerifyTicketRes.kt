/*
 * Holds the captcha result string from a ticket verification response.
 */
package com.ixvatia.wanyu.data.verify

data class VerifyTicketRes(val captchaResult: String)
