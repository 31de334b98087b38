package com.ixvatia.chat.ui.chat.view.agentthink

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import com.chad.library.adapter4.animation.ItemAnimator

/** How a new agent step appears in the thinking list while it streams: it fades in. */
class AgentThinkingAdapterListener : ItemAnimator {
    override fun animator(view: View): Animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(300)
}
