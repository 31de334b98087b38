/*
 * A hint bubble that shows a bot capability hint only a limited number of times and then hides
 * itself after five seconds or on the first touch. showHint checks and increments a counter kept
 * in KeyValueStore, stores the callback and starts the delayed hide. hidePopup is the one path
 * that hides the view.
 */
package com.ixvatia.chat.ui.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ixvatia.utils.KeyValueStore
import com.ixvatia.wanyu.data.BotCapabilityHint
import ext.ViewUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CapabilityHintPopLayout : ConstraintLayout {

    var onDismiss: (() -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private fun hidePopup() {
        // Because of this guard, the callback runs at most once per showing, even when both the
        // timer and a touch try to hide the view.
        if (visibility == VISIBLE) {
            ViewUtils.gone(this)
            onDismiss?.invoke()
        }
    }

    fun showHint(
        life: LifecycleOwner,
        botCapabilityHint: BotCapabilityHint?,
        click: (() -> Unit)
    ): Boolean {
        // Each hint key is shown at most `count` times; the counter is persisted
        val key = "bot_capability_hint_pop${(botCapabilityHint?.key ?: "")}"
        // A null hint gives a limit of 0, so nothing is shown. With a count of 2, the first two
        // calls show the hint (counter 0→1, then 1→2) and the third returns false.
        val maxShowCount = botCapabilityHint?.count ?: 0
        val currentShowCount = KeyValueStore.getInstance().getInt(key, 0)
        if (currentShowCount >= maxShowCount) return false

        // Each successful show replaces the callback stored by the previous one.
        onDismiss = click

        ViewUtils.visible(this)

        KeyValueStore.getInstance().putInt(key, currentShowCount + 1)

        // Hide automatically after 5 seconds
        life.lifecycleScope.launch {
            // The delay runs in the owner's lifecycleScope, so it is cancelled when the owner is
            // destroyed and hidePopup is not called then.
            delay(5000L)
            hidePopup()
        }
        return true
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            hidePopup()
        }
        // The touch still goes on to default handling after the hint is hidden.
        return super.onTouchEvent(event)
    }
}
