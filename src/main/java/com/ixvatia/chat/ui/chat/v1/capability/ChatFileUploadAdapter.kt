/*
 * Binds one non-image upload row and defines the click debounce it uses. onBind reads the item's
 * upload state and, by its concrete type, shows either the normal status text or the error text,
 * and sets the progress and colour. For the three error states it also puts a retry click on the
 * row. Delete and retry taps are debounced and handed back to the caller through the constructor
 * callbacks. View creation only inflates the row layout.
 */
package com.ixvatia.chat.ui.chat.v1.capability

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.ixvatia.chat.R
import com.ixvatia.chat.data.chat.FileUploadState
import com.ixvatia.chat.data.chat.FileUploadStateError
import com.ixvatia.chat.databinding.FragmentChatV2InputCapabilityUploadFileBinding
import com.ixvatia.chat.utils.FileSizeUtils
import toast.ToastHelper

class ChatFileUploadAdapter(
    private val onRetryClick: (FileUploadItem) -> Unit,
    private val onDeleteClick: (FileUploadItem) -> Unit
) :
    BaseMultiItemAdapter.OnMultiItem<FileUploadItem, ChatFileUploadAdapter.VH>() {

    class VH(
        parent: ViewGroup,
        val binding: FragmentChatV2InputCapabilityUploadFileBinding = FragmentChatV2InputCapabilityUploadFileBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) :
        RecyclerView.ViewHolder(binding.root)

    @SuppressLint("SetTextI18n")
    override fun onBind(
        holder: VH,
        position: Int,
        item: FileUploadItem?
    ) {
        if (item == null) return
        /**
         * Set on every bind so that a recycled holder's delete button always refers to the current
         * item.
         */
        holder.binding.ivFileUploadDelete.debouncedClick {
            //删除
            onDeleteClick.invoke(item)
        }
        val layoutFile = holder.binding.layoutFile
        val fileState = item.state
        // 更新文件图标和名称
        if (layoutFile.ivFileIcon.tag != fileState.fileInfo.fileRes) {
            layoutFile.ivFileIcon.tag = fileState.fileInfo.fileRes
            Glide.with(layoutFile.ivFileIcon)
                .load(fileState.fileInfo.fileRes)
                .error(R.drawable.chat_icon_file_type_other)
                .centerCrop()
                .into(layoutFile.ivFileIcon)
        }
        layoutFile.tvFileName.run {
            // Caps the file name at half of the width returned by ScreenUtils.getScreenWidth(), so long names do not
            // push the status texts out.
            maxWidth = ScreenUtils.getScreenWidth() / 2
            text = fileState.fileInfo.fileName
        }

        /**
         * Progress shows only while uploading. The normal and error status texts exclude each
         * other, and which one shows depends on whether the state is a FileUploadStateError.
         */
        layoutFile.tvFileUploadProgress.isVisible = fileState is FileUploadState.Uploading
        layoutFile.tvFileUploadState.isVisible = fileState !is FileUploadStateError
        layoutFile.tvFileUploadErrorState.isVisible = fileState is FileUploadStateError
        if (fileState !is FileUploadStateError) {
            // Parsing in progress is coloured red; every other non-error state uses the 40% black
            // colour.
            layoutFile.tvFileUploadState.setTextColor(
                if (fileState is FileUploadState.ParseLoading) {
                    //解析中的情况显示红色
                    ColorUtils.getColor(com.ixvatia.common.R.color.color_FF0000)
                } else {
                    ColorUtils.getColor(com.ixvatia.common.R.color.color_black_40)
                }
            )
            // An empty listener replaces any retry listener left from an earlier error binding of
            // this recycled row, so tapping a row that is not in error does nothing.
            layoutFile.root.setOnClickListener { }
        }
        when (fileState) {
            is FileUploadState.PreLoading,
            is FileUploadState.PreSuc,
                -> {
                layoutFile.tvFileUploadState.setText(R.string.chat_file_upload_state_uploading)
            }

            is FileUploadState.PreError -> {
                // The message is toasted only when it is not blank and is not the text "null" in
                // any letter case, so "NULL" is skipped too.
                fileState.errMsg?.run {
                    if (isNotBlank() && this.lowercase() != "null") {
                        ToastHelper.show(this)
                    }
                }
                layoutFile.tvFileUploadErrorState.setText(R.string.chat_file_upload_state_upload_err)
                // Tapping the row in this state retries. PreError, UploadError and ParseError are
                // the only states that attach a retry action.
                layoutFile.root.debouncedClick {
                    onRetryClick.invoke(item)
                }
            }

            is FileUploadState.Uploading -> {
                layoutFile.tvFileUploadState.setText(R.string.chat_file_upload_state_uploading)
                // The progress text comes ready-formatted from the state; this adapter does no
                // percentage math.
                layoutFile.tvFileUploadProgress.text = fileState.uploadProgressStr
            }

            is FileUploadState.UploadError -> {
                layoutFile.tvFileUploadErrorState.setText(R.string.chat_file_upload_state_upload_err)
                layoutFile.root.debouncedClick {
                    onRetryClick.invoke(item)
                }
            }

            is FileUploadState.ParseLoading -> {
                layoutFile.tvFileUploadState.setText(R.string.chat_file_upload_state_parse)
            }

            is FileUploadState.ParseError -> {
                layoutFile.tvFileUploadErrorState.setText(R.string.chat_file_upload_state_parse_err)
                layoutFile.root.debouncedClick {
                    onRetryClick.invoke(item)
                }
            }

            is FileUploadState.ParseSuc -> {
                // Once parsing has succeeded, shows the file type and the formatted size,
                // separated by two spaces.
                layoutFile.tvFileUploadState.text =
                    "${fileState.fileInfo.fileType}  ${
                        FileSizeUtils.formatSize(fileState.fileInfo.fileSize)
                    }"
            }

        }
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }
}

// 600ms 内的重复点击忽略，上次点击时间记录在 view 的 tag 上
private inline fun View.debouncedClick(crossinline block: (View) -> Unit) {
    setOnClickListener { view ->
        val lastClick = getTag(com.ixvatia.base.R.id.id_tag_click)
        // The tag holds the last accepted click time as a Long and is read back through its text.
        // With a last click at 1000 ms, a tap at 1500 is dropped because 500 is not over 600, and
        // a tap at 1700 is accepted.
        if (lastClick == null || SystemClock.elapsedRealtime() - lastClick.toString().toLong() > 600L) {
            // The time is stored before the block runs and only for accepted taps, so a burst of
            // taps is measured from the first accepted one.
            setTag(com.ixvatia.base.R.id.id_tag_click, SystemClock.elapsedRealtime())
            block(view)
        }
    }
}
