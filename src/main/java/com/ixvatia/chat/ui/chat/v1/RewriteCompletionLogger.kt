/*
 * Completion handler that logs the end of the rewrite job along with any throwable message.
 */
package com.ixvatia.chat.ui.chat.v1

import timber.log.Timber

internal object RewriteCompletionLogger : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        Timber.d("mRewritingJob invokeOnCompletion：${e?.message}")
    }
}
