/*
 * Combines image and file upload rows in one list, choosing the row binder for each item from its
 * media type. The item list lives in an AsyncListDiffer, so both assigning items and calling
 * submitList go through a background diff that then notifies this adapter.
 */
package com.ixvatia.chat.ui.chat.v1.capability

import androidx.recyclerview.widget.AsyncListDiffer
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.ixvatia.sse.data.SseMediaType

class ChatFileUploadMultiItemAdapter(
    onRetryClick: (FileUploadItem) -> Unit,
    onDeleteClick: (FileUploadItem) -> Unit,
    onImageClick: (FileUploadItem, Int) -> Unit,
) : BaseMultiItemAdapter<FileUploadItem>() {

    private var differ = AsyncListDiffer(this, ImageUploadDiffCallback())

    val helper: QuickAdapterHelper by lazy {
        QuickAdapterHelper.Builder(this).build()
    }

    init {
        //多布局
        addItemType(
            TYPE_IMAGE,
            ChatImageUploadAdapter(onRetryClick, onDeleteClick, onImageClick)
        )
        addItemType(
            TYPE_FILE,
            ChatFileUploadAdapter(onRetryClick, onDeleteClick)
        )
        //item类型赋值
        onItemViewType { i, list ->
            if (list[i].fileInfo.type == SseMediaType.file) {
                TYPE_FILE
            } else {
                TYPE_IMAGE
            }
        }
    }

    /**
     * Reads return the differ's current list, which can lag behind a list just assigned until its
     * diff finishes.
     */
    override var items: List<FileUploadItem>
        get() = differ.currentList
        set(value) {
            differ.submitList(value)
        }

    override fun submitList(list: List<FileUploadItem>?) {
        differ.submitList(list)
    }

    companion object {
        const val TYPE_IMAGE = 0
        const val TYPE_FILE = 1
    }
}
