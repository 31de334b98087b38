package com.ixvatia.chat.ui.chat.v1.capability

import androidx.recyclerview.widget.DiffUtil
import com.ixvatia.chat.data.chat.FileInfo
import com.ixvatia.chat.data.chat.FileUploadAnalytics
import com.ixvatia.chat.data.chat.FileUploadInfo
import com.ixvatia.chat.data.chat.FileUploadState
import java.util.UUID

/**
 * One attachment in the multi-file upload list (ChatFileUploadViewModelV2): its file, its stage in
 * pre-sign → upload → parse, and the retry bookkeeping. The state changes in place; the view model
 * tells the list which row to redraw.
 */
class FileUploadItem(
    val fileInfo: FileInfo,
    val analytics: FileUploadAnalytics? = null,
    state: FileUploadState,
) {
    val id: String = UUID.randomUUID().toString()

    var state: FileUploadState = state
        private set

    /** Pre-sign data, kept for the upload and parse stages. */
    var uploadInfo: FileUploadInfo? = null

    /** Upload attempts retried after a ProtocolException. */
    var retryCount = 0

    /** Set once the item has failed, so a later run reports itself as a retry. */
    var isRetry = false

    fun updateState(newState: FileUploadState) {
        if (newState is com.ixvatia.chat.data.chat.FileUploadStateError) isRetry = true
        state = newState
    }
}

/** Rows are the same item by id; an item's content changes in place, so only identity counts. */
class ImageUploadDiffCallback : DiffUtil.ItemCallback<FileUploadItem>() {
    override fun areItemsTheSame(oldItem: FileUploadItem, newItem: FileUploadItem) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: FileUploadItem, newItem: FileUploadItem) = oldItem.state === newItem.state
}
