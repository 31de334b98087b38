/*
 * Handles a click on one image in an answer. It opens the image preview over all of the node's
 * URLs, starting at the clicked index, with ImageSaveAction for saving, and then reports the click
 * to analytics.
 */
package com.ixvatia.chat.ui.chat.rv.answer

import android.os.SystemClock
import android.view.View
import com.ixvatia.base.R
import com.ixvatia.chat.ui.chat.ChatAnswerMdItemCallback
import image.ImageNode
import imagepreview.ImageLoaders

class ImageClickListener(
    private val view: View,
    private val index: Int,
    private val info: ImageNode.ImageInfo,
    private val itemCallback: ChatAnswerMdItemCallback?,
    private val entry: AItemImageEntry,
    private val url: String,
    private val turnId: String,
    private val sentenceId: String,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val tag = view.getTag(R.id.id_tag_click)
        // Ignore repeated clicks within 600 ms
        if (tag == null || SystemClock.elapsedRealtime() - tag.toString()
                .toLong() > 600
        ) {
            view.setTag(R.id.id_tag_click, SystemClock.elapsedRealtime())
            ImageLoaders.previewImages(
                v.context,
                null,
                index,
                info.urls,
                action = ImageSaveAction(v, itemCallback, entry, turnId, sentenceId)
            )
            itemCallback?.getAnalytics(entry.outerPosition)
                ?.trackImageClick(url, turnId, sentenceId)
        }
    }
}
