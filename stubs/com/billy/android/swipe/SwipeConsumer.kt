// Replacement for SmartSwipe (com.billy.android.swipe): slides a drawer view in from the left edge and back.
package com.billy.android.swipe

import android.view.View

class SwipeConsumer(private val drawer: View) {
    private var opened = false

    fun isOpened(): Boolean = opened

    fun smoothLeftOpen() {
        opened = true
        drawer.visibility = View.VISIBLE
        drawer.translationX = -drawer.width.toFloat()
        drawer.animate().translationX(0f).setDuration(250).start()
    }

    fun smoothClose() {
        opened = false
        drawer.animate().translationX(-drawer.width.toFloat()).setDuration(250)
            .withEndAction { if (!opened) drawer.visibility = View.GONE }.start()
    }
}
