/*
 * Parses a JSON string from the web bridge into ChatBridgeParams and, when it has a sendMessage
 * payload, opens chat with the current bot, either as a pop-up over the top activity or as a full
 * chat page. Code 0 means sendMessage ran; 1 means the input was empty, could not be parsed, or
 * had no payload.
 */
package com.ixvatia.common.view.jsbridge

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.ixvatia.chat.ChatLauncher
import com.ixvatia.chat.data.repository.BotManager
import com.ixvatia.model.Page
import com.ixvatia.model.chat.ChatPageArguments

object ChatBridgeImpl {
    fun dispatchChatBridgeEvent(data: String?): BridgeBaseResult {
        // Null data skips this block and reaches the final return of 1; an empty string takes the
        // else branch.
        data?.isNotEmpty()?.also { isNotEmpty ->
            if (isNotEmpty) {
                try {
                    // When the JSON has no sendMessage key, nothing returns here and control falls
                    // through to the final return of 1.
                    GsonUtils.getGson()?.fromJson<ChatBridgeParams?>(data.toString(), ChatBridgeParams::class.java)
                        ?.also { params ->
                            if (params.sendMessage != null) {
                                return sendMessage(params.sendMessage)
                            }
                        }
                } catch (e1: Exception) {
                    e1.printStackTrace()
                    return BridgeBaseResult(1)
                }
            } else {
                return BridgeBaseResult(1)
            }
        }
        return BridgeBaseResult(1)
    }

    fun sendMessage(params: ChatBridgeSendMessageParams): BridgeBaseResult {
        val botItem = BotManager.getCurrentBot()
        val pageArguments = ChatPageArguments(
            botItem = botItem,
            referPage = Page.web,
            conversationId = params.conversationId,
            isPopChatMode = params.isPopChatMode(),
            messageText = params.messageText,
        )
        if (params.isPopChatMode()) {
            val activity = ActivityUtils.getTopActivity()
            // With no live top activity, the pop-up is skipped, yet 0 is still returned.
            if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                ChatLauncher.showPopChat(activity, pageArguments)
            }
        } else {
            ChatLauncher.startChat(null, pageArguments)
        }

        return BridgeBaseResult(0)
    }
}
