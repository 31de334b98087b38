package com.ixvatia.chat.ui.chat.v1

import android.os.SystemClock
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.lxj.xpopup.core.BasePopupView
import com.ixvatia.base.R
import com.ixvatia.chat.data.chat.ChatItem
import com.ixvatia.chat.data.chat.FileParseResp
import com.ixvatia.chat.data.chat.FileUploadState
import com.ixvatia.chat.databinding.FragmentChatCropBinding
import com.ixvatia.common.utils.CommonClickUtils
import com.ixvatia.sse.data.MediaInfo
import com.ixvatia.sse.data.SSEAttachmentFileData
import com.ixvatia.sse.data.SSEReq
import com.ixvatia.wanyu.data.ChatInputBarTip
import com.ixvatia.wanyu.manager.FeatureManager
import fz.FeatureFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kq.DefaultXPopupCallback
import kw.ViewUtils
import java.util.Locale
import mw.ToastHelper
import qz.ChatHostCallback

class ChatFragment() {
private class ShareDefaultTitleProvider : Function0<String> {
    override fun invoke(): String {
        return StringUtils.getString(com.ixvatia.common.R.string.chat_share_default_title)
    }

}
private class ShareDefaultContentProvider : Function0<String> {
    override fun invoke(): String {
        return StringUtils.getString(com.ixvatia.common.R.string.chat_share_default_content)
    }

}
private class FeatureEnabledProvider : Function0<Boolean> {
    override fun invoke(): Boolean {
        return FeatureFlags.isEnabled()
    }

}
private class ChatHistoryV2FlagProvider : Function0<Boolean> {
    override fun invoke(): Boolean {
        val featureDisable = FeatureManager.getFeatureDisable()
        return (featureDisable?.chatHistoryV2 == true)
    }

}
private class KeyboardToggleListener(private val fragment: ChatFragment) : Function1<Boolean, Unit> {
    override fun invoke(open: Boolean) {
        KeyboardUtils.k(fragment.peekBinding().chatInputBar.chatInput)
    }

}
private class KeyboardBackClickListener(
    private val target: View,
    private val fragment: ChatFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The tag holds the elapsedRealtime of the last accepted click; a click within 600 ms of
        // it is dropped, and the first click (no tag yet) always passes. Using elapsedRealtime
        // keeps the gap immune to wall-clock changes.
        if (target.getTag(R.id.id_tag_click) == null || SystemClock.elapsedRealtime()
                .minus(target.getTag(R.id.id_tag_click).toString()
                    .toLong()) > 600
        ) {
            target.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
            CommonClickUtils.clickFeedback()
            // When the keyboard is up, it is toggled first and finish waits 100 ms, so the
            // activity does not close while the keyboard is still animating away.
            if (KeyboardUtils.n(fragment.getHostActivity())) {
                fragment.lifecycleScope.launch {
                    KeyboardUtils.k(v)
                    delay(100)
                    fragment.getHostActivity().finish()
                }
            } else {
                fragment.getHostActivity().finish()
            }
        }
    }

}
private class VoiceToggleClickListener(
    private val target: View,
    private val fragment: ChatFragment,
    private val icon: AppCompatImageView
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (target.getTag(R.id.id_tag_click) == null || SystemClock.elapsedRealtime()
                .minus(target.getTag(R.id.id_tag_click).toString()
                    .toLong()) > 600
        ) {
            target.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
            CommonClickUtils.clickFeedback()
            // The new state is the inverse of the current one, and it is stored before the avatar
            // refresh so the icon reflects the state just chosen.
            val recording = !fragment.peekStreamController().isRecording()
            fragment.peekStreamController().setRecording(recording)
            fragment.setAvatarView(icon)
            // Turning recording off also stops the stream controller; turning it on only flips the
            // flag.
            if (!recording) {
                fragment.peekStreamController().stop()
            }
        }
    }

}
private class ChatBotClickListener(
    private val target: View,
    private val fragment: ChatFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (target.getTag(R.id.id_tag_click) == null || SystemClock.elapsedRealtime()
                .minus(target.getTag(R.id.id_tag_click).toString()
                    .toLong()) > 600
        ) {
            target.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
            CommonClickUtils.clickFeedback()
            // With the keyboard open and text typed, the share state is flipped and the remark
            // marked open instead of leaving. With blank input the share state is flipped only if
            // it was open, then the page returns home either way.
            if (fragment.isKeyboardOpen) {
                if (fragment.isInputBlank) {
                    if (fragment.isShareOpen) {
                        fragment.setShareOpen(!fragment.isShareOpen)
                        fragment.backToHome()
                    } else {
                        fragment.backToHome()
                    }
                } else {
                    fragment.setShareOpen(!fragment.isShareOpen)
                    fragment.updateOpenRemark(true)
                }
            } else if (fragment.isInputBlank) {
                fragment.backToHome()
            } else {
                val text = StringUtils.getString(com.ixvatia.chat.R.string.chat_bot_in_new_chat)
                // The toast is skipped when the resource string is blank or reads "null" in any
                // letter case.
                if (!text.isNullOrBlank() && text.toString().lowercase(Locale.ROOT) != "null") {
                    ToastHelper.show(text)
                }
            }
        }
    }

}
private class MediaAttachmentUpdater(
    private val fileParseResp: FileParseResp,
    private val fileUploadSuc: FileUploadState.ParseSuc,
    private val fragment: ChatFragment
) : Function3<ChatItem, ChatItem, SSEReq, Unit> {
    /**
     * The same upload is described twice: the request gets the server file id and md5 (empty
     * string when absent), and the turn gets the display fields. The adapter is refreshed
     * afterwards so the turn shows the new attachments.
     */
    override fun invoke(turn: ChatItem, newTurn: ChatItem, sse: SSEReq) {
        sse.mediaInfos = listOf(
            SSEAttachmentFileData(
                fileId = fileParseResp.fileId ?: "",
                fileMd5 = fileParseResp.fileMd5 ?: "",
                type = fileUploadSuc.fileInfo.type,
            ),
        )
        turn.mediaInfos = listOf(
            MediaInfo(
                fileName = fileUploadSuc.fileInfo.fileName,
                fileType = fileUploadSuc.fileInfo.fileType,
                fileUrl = fileParseResp.downloadUrl,
                thumbUrl = fileParseResp.thumb,
                fileSize = fileUploadSuc.fileInfo.fileSize,
                fileUri = fileUploadSuc.fileInfo.fileUri,
            ),
        )
        fragment.peekBinding().botChatRv.mAdapter.w1()
    }

}
private class AiBottomMsgLoop(
    private val aiBottomMsg: List<ChatInputBarTip>,
    private val fragment: ChatFragment
) : suspend (CoroutineScope) -> Unit {
    // Cycles through the tips forever, showing each for 10 seconds
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            for (tip in aiBottomMsg) {
                fragment.peekBinding().inputTipText.setText(tip.content)
                delay(10000)
            }
        }
    }

}
private class PairSendClickListener(
    private val target: View,
    private val fragment: ChatFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (target.getTag(R.id.id_tag_click) == null || SystemClock.elapsedRealtime()
                .minus(target.getTag(R.id.id_tag_click).toString()
                    .toLong()) > 600
        ) {
            target.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
            // Nothing is reported or recorded when the adapter has no last pair.
            val pair = fragment.peekBinding().botChatRv.mAdapter.findLastPair()
            if (pair != null) {
                fragment.getAnalytics()?.reportPairClick(pair.second.turnId)
                fragment.recordQuestionAnswer(pair.first, pair.second)
            }
        }
    }

}
/**
 * The target is dimmed to half opacity while the popup is shown and restored to full opacity on
 * dismiss.
 */
private class PopupAlphaListener(private val target: View) : DefaultXPopupCallback() {
    override fun onPopupShow(popupView: BasePopupView?) {
        target.setAlpha(0.5F)
    }

    override fun onPopupDismiss(popupView: BasePopupView?) {
        target.setAlpha(1.0F)
    }

}
private class ScrollToBottomClickListener(
    private val target: View,
    private val fragment: ChatFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (target.getTag(R.id.id_tag_click) == null || SystemClock.elapsedRealtime()
                .minus(target.getTag(R.id.id_tag_click).toString()
                    .toLong()) > 600
        ) {
            target.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
            // The ongoing fling is stopped first so it cannot carry the list away from the bottom
            // after the jump.
            fragment.peekBinding().botChatRv.stopScroll()
            fragment.peekBinding().botChatRv.scrollToLastWithDelay(0L)
            fragment.peekBinding().scrollButton.hide()
        }
    }

}
private class CropResetClickListener(
    private val target: View,
    private val binding: FragmentChatCropBinding,
    private val fragment: ChatFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (target.getTag(R.id.id_tag_click) == null || SystemClock.elapsedRealtime()
                .minus(target.getTag(R.id.id_tag_click).toString()
                    .toLong()) > 600
        ) {
            target.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
            binding.photoPreview.i()
            // The root's tag is reported only when it is a ChatItem; otherwise null is passed.
            fragment.getAnalytics()?.reportCropClick(binding.root.a() as? ChatItem)
        }
    }

}
private class CropCloseClickListener(
    private val target: View,
    private val fragment: ChatFragment,
    private val binding: FragmentChatCropBinding
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (target.getTag(R.id.id_tag_click) == null || SystemClock.elapsedRealtime()
                .minus(target.getTag(R.id.id_tag_click).toString()
                    .toLong()) > 600
        ) {
            target.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
            // The host is notified only when the page runs inside the home fragment and the host
            // activity implements the callback.
            if (fragment.peekPageArguments().inHomeFragment) {
                (fragment.getHostActivity() as? ChatHostCallback)?.onCropClosed()
            }
            // Closing hides the panel, clears the crop bitmap, hides the result layout and drops
            // the preview's tag, so the next open does not show stale crop data.
            ViewUtils.gone(binding.root)
            binding.photoPreview.f()
            binding.cropButton.setImageBitmap(null)
            ViewUtils.invisible(binding.layoutResult)
            binding.photoPreview.setTag(null)
        }
    }

}
private class DebounceClickListener(private val target: View) : View.OnClickListener {
    // Ignores clicks that come within 600 ms of the last accepted one
    override fun onClick(view: View) {
        if (target.getTag(R.id.id_tag_click) == null || SystemClock.elapsedRealtime()
                .minus(target.getTag(R.id.id_tag_click).toString()
                    .toLong()) > 600
        ) {
            target.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
        }
    }

}
}
