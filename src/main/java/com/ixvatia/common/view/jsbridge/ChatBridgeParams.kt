/*
 * JSON wrapper whose only field, sendMessage, stays null when the JSON lacks it.
 */
package com.ixvatia.common.view.jsbridge

data class ChatBridgeParams(
    val sendMessage: ChatBridgeSendMessageParams? = null,
) {

}
