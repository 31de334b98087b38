package com.ixvatia.router.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixvatia.model.Page
import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.chat.CapabilitySimplify
import com.ixvatia.sse.data.ChatConversationItem
import com.ixvatia.model.chat.ChatPageArguments
import com.ixvatia.wanyu.manager.FeatureManager

/**
 * Opens the chat pages. The router sits below the chat module, so the pages are named by class
 * name.
 */
object ChatRouter {
    /** Key of the [ChatPageArguments] inside the fragment's bundle and of that bundle in the intent. */
    const val KEY_CHAT_ARGUMENT = "chat_argument"
    const val KEY_ANIM_TYPE = "anim_type"
    const val ANIM_NONE = "notAnim"
    const val KEY_CAPABILITY_ID = "capability_id"
    const val KEY_CAPABILITIES = "capabilities"

    private const val CHAT_ACTIVITY = "com.ixvatia.chat.ui.chat.v1.ChatActivity"
    private const val BOT_LIST_ACTIVITY = "com.ixvatia.chat.ui.bot.BotAllListActivity"
    private const val CAMERA_ACTIVITY = "com.ixvatia.chat.ui.chat.v1.capability.CameraCropActivity"

    /**
     * A host may supply the main bot; otherwise the main bot of the app config is used, and before
     * the config has arrived the bot with an empty id, which the server takes as its main bot.
     */
    @JvmStatic
    var defaultBotSupplier: (() -> BotItem)? = null

    fun defaultBot(): BotItem = defaultBotSupplier?.invoke() ?: FeatureManager.appConfig?.bot ?: BotItem()

    fun defaultBotItem(): BotItem = defaultBot()

    fun getDefaultBot(): BotItem = defaultBot()

    fun toBundle(args: ChatPageArguments): Bundle = Bundle().apply {
        putParcelable(KEY_CHAT_ARGUMENT, args)
    }

    fun buildArgs(args: ChatPageArguments): Bundle = toBundle(args)

    /** Opens a new chat with the main bot. */
    fun open(context: Context) {
        open(context, ChatPageArguments(botItem = defaultBot(), referPage = Page.main, autoShowKeyboard = true))
    }

    fun open(context: Context, args: ChatPageArguments) {
        openChat(context, args)
    }

    fun startChatPage(context: Context, args: ChatPageArguments) {
        openChat(context, args)
    }

    fun startChat(context: Context?, args: ChatPageArguments) {
        context ?: return
        openChat(context, args)
    }

    /**
     * Starts ChatActivity with the arguments; [animType] [ANIM_NONE] (or [ChatPageArguments.openPageNoAnim])
     * opens it without a transition.
     */
    fun openChat(context: Context, args: ChatPageArguments, animType: String? = null) {
        val intent = Intent().setClassName(context, CHAT_ACTIVITY)
            .putExtra(KEY_CHAT_ARGUMENT, toBundle(args))
            .putExtra(KEY_ANIM_TYPE, animType)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        if (context is Activity && (animType == ANIM_NONE || args.openPageNoAnim)) {
            context.overridePendingTransition(0, 0)
        }
    }

    /** Continues a stored conversation (e.g. a favourite on the profile page) with its bot. */
    fun openChat(context: Context, bot: BotItem?, chat: ChatConversationItem, actionId: String) {
        val botItem = bot ?: if (chat.botId.isNotEmpty()) BotItem(id = chat.botId) else defaultBot()
        openChat(
            context,
            ChatPageArguments(
                botItem = botItem,
                referPage = Page.profile,
                conversationId = chat.conversationId.ifEmpty { null },
                turnId = chat.turnList.lastOrNull()?.turnId ?: actionId.ifEmpty { null },
            ),
        )
    }

    /** The agent directory. */
    fun openBotEntry(context: Context?) {
        context ?: return
        val intent = Intent().setClassName(context, BOT_LIST_ACTIVITY)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** The camera page of a photo capability, offering the given capabilities to switch between. */
    fun listenCameraPage(activity: Activity, capabilityId: String, capabilities: List<CapabilitySimplify>) {
        activity.startActivity(
            Intent().setClassName(activity, CAMERA_ACTIVITY)
                .putExtra(KEY_CAPABILITY_ID, capabilityId)
                .putParcelableArrayListExtra(KEY_CAPABILITIES, ArrayList(capabilities)),
        )
    }
}
