/*
 * Holds one process-wide countdown, reached through the lazy instance, and fans each tick and the
 * finish out to the registered listeners. Starting again cancels any running timer first, so only
 * one timer ticks. The timer reference is cleared on finish or on cancel, and that reference is
 * what isCountdownStarted reports.
 */
package com.ixvatia.wanyu.ui.login.threeparty

import android.os.CountDownTimer

/** The login page's auto-close countdown, shared by every login view that listens to it. */
class LoginStateManager private constructor() {

    interface CountdownListener {
        fun onCountdownTick(millisUntilFinished: Long)
        fun onFinish()
    }

    private val listeners = LinkedHashSet<CountdownListener>()
    private var timer: CountDownTimer? = null

    fun isCountdownStarted(): Boolean = timer != null

    fun addCountdownListener(listener: CountdownListener) {
        listeners.add(listener)
    }

    fun removeCountdownListener(listener: CountdownListener) {
        listeners.remove(listener)
    }

    fun startCountdown(millis: Long = COUNTDOWN_MS) {
        timer?.cancel()
        timer = object : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Iterating a copy lets a listener remove itself inside the callback without
                // breaking the loop over the set.
                listeners.toList().forEach { it.onCountdownTick(millisUntilFinished) }
            }

            override fun onFinish() {
                timer = null
                listeners.toList().forEach { it.onFinish() }
            }
        }.start()
    }

    fun cancelCountdown() {
        timer?.cancel()
        timer = null
    }

    companion object {
        const val COUNTDOWN_MS = 5000L
        val instance: LoginStateManager by lazy { LoginStateManager() }
    }
}
