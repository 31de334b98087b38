package com.ixvatia.chat.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.chat.databinding.FragmentChatV3InputBinding
import com.ixvatia.wanyu.speech.view.SpeechDelayButton

/**
 * The chat input bar: the text field, the hold-to-talk and send buttons, the capability lists, the
 * top and file-upload containers and the coin-fee tip (fragment_chat_v3_input).
 */
class ChatInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    enum class Mode { Default, PrivacyMode, ThemeMode }

    val binding: FragmentChatV3InputBinding =
        FragmentChatV3InputBinding.inflate(LayoutInflater.from(context), this, true)

    val chatInput: EditText get() = binding.chatInput
    val chatSend: SpeechDelayButton get() = binding.chatSend
    val voiceInput: SpeechDelayButton get() = binding.voiceInput
    val layoutCapabilities: RecyclerView get() = binding.layoutCapabilities
    val topLayoutCapabilities: RecyclerView get() = binding.topLayoutCapabilities
    val openCapabilitiesBtn: ImageView get() = binding.openCapabilitiesBtn
    val layoutTopContainer: FrameLayout get() = binding.layoutTopContainer
    val layoutFileUploadContainer: FrameLayout get() = binding.layoutFileUploadContainer
    val layoutRoot: ConstraintLayout get() = binding.layoutInputRoot

    var mode: Mode = Mode.Default
        private set

    init {
        binding.keyboardInput.setOnClickListener { switchInput(false) }
    }

    /** Shows the hold-to-talk button ([voice]) or the text field; [onSwitched] gets whether the keyboard input is shown. */
    fun switchInput(voice: Boolean, onSwitched: ((Boolean) -> Unit)? = null) {
        voiceInput.visibility = if (voice) View.VISIBLE else View.GONE
        binding.voiceInputLine.visibility = voiceInput.visibility
        chatInput.visibility = if (voice) View.GONE else View.VISIBLE
        binding.keyboardInput.visibility = if (voice) View.VISIBLE else View.GONE
        binding.keyboardInputBg.visibility = binding.keyboardInput.visibility
        if (!voice) chatInput.requestFocus()
        onSwitched?.invoke(!voice)
    }

    /** Opens or closes the capability list under the input. */
    fun setCapabilityExpanded(expanded: Boolean) {
        layoutCapabilities.visibility = if (expanded) View.VISIBLE else View.GONE
        openCapabilitiesBtn.rotation = if (expanded) 45f else 0f
    }

    fun setCapabilityEnabled(enabled: Boolean) {
        openCapabilitiesBtn.isEnabled = enabled
        binding.openCapabilitiesBtnBg.isEnabled = enabled
        openCapabilitiesBtn.alpha = if (enabled) 1f else 0.4f
    }

    /** Shows or hides the ability list above the input. */
    fun setCapabilitiesVisible(visible: Boolean) {
        topLayoutCapabilities.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun getDrawableById(id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    /** The send button stays shown when [showSend] is set or when the hold-to-talk button is hidden. */
    fun updateSendState(showSend: Boolean) {
        chatSend.visibility =
            if (showSend || voiceInput.visibility != View.VISIBLE) View.VISIBLE else View.GONE
    }

    /** The coin fee of the next question; empty hides the tip. */
    fun setUnreadCount(count: String) {
        binding.tvChatCoinTip.text = count
        binding.tvChatCoinTip.visibility = if (count.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setMode(mode: Mode) {
        this.mode = mode
        val dark = mode != Mode.Default
        chatInput.setTextColor(if (dark) Color.WHITE else Color.BLACK)
        chatInput.setHintTextColor(if (dark) 0x80FFFFFF.toInt() else 0x4D000000)
    }
}
