package com.ixvatia.common.view

import android.view.View
import android.widget.ProgressBar

/** A page-load progress bar: shown from the start of a load, hidden once it reaches 100. */
class ProgressHelper(private val progressBar: ProgressBar) {
    init {
        progressBar.max = 100
    }

    fun start() {
        progressBar.progress = 0
        progressBar.visibility = View.VISIBLE
    }

    fun setProgress(progress: Int) {
        progressBar.progress = progress.coerceIn(0, 100)
        progressBar.visibility = if (progress >= 100) View.GONE else View.VISIBLE
    }
}
