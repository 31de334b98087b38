/*
 * Binds one image-upload tile in a multi-item list, setting its progress bar, retry icon, parsing
 * label, overlay and thumbnail from the item's FileUploadState. Each bind first applies the
 * settings shared by all states, then a when over the concrete state sets the progress step and
 * the action of the content area. Progress moves through fixed steps: 1 for PreLoading, 3 for
 * PreSuc, 5 to 25 while Uploading and 90 while parsing. Clicks are throttled to one per 600 ms per
 * view, and user actions leave only through the three constructor callbacks.
 */
package com.ixvatia.chat.ui.chat.v1.capability

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.ixvatia.base.R as BaseR
import com.ixvatia.chat.R
import com.ixvatia.chat.data.chat.FileUploadState
import com.ixvatia.chat.data.chat.FileUploadStateError
import com.ixvatia.chat.databinding.FragmentChatV2InputCapabilityUploadImageBinding

import java.util.Locale

import timber.log.Timber

import toast.ToastHelper

/**
 * Item delegate for BaseMultiItemAdapter that keeps no list state of its own, so retry, delete and
 * preview are all handled by the callbacks.
 */
class ChatImageUploadAdapter(
    private val onRetryClick: (item: FileUploadItem) -> Unit,
    private val onDeleteClick: (item: FileUploadItem) -> Unit,
    private val onImageClick: (item: FileUploadItem, adapterPosition: Int) -> Unit
) : BaseMultiItemAdapter.OnMultiItem<FileUploadItem, ChatImageUploadAdapter.VH>() {

    override fun onBind(holder: VH, position: Int, item: FileUploadItem?) {
        item ?: return
        with(holder.binding.ivFileUploadDelete) {
            // clicks within 600 ms of the last accepted one are ignored
            setOnClickListener {
                // The tag holds the elapsedRealtime of the last accepted click and stays on the
                // view across rebinds, so the 600 ms window also spans recycling; with no tag yet
                // the first click always passes.
                if (getTag(BaseR.id.id_tag_click) == null) {
                    setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
                    onDeleteClick(item)
                } else {
                    // The boxed Long tag is read back through toString; a tap 400 ms after the
                    // last accepted one is dropped, one at 700 ms is accepted and resets the tag.
                    if (SystemClock.elapsedRealtime() - getTag(BaseR.id.id_tag_click)
                            .toString().toLong() > 600
                    ) {
                        setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
                        onDeleteClick(item)
                    }
                }
            }
        }

        // Error states zero the progress; other states first get a no-op content click, so a retry
        // or preview listener from an earlier bind of this recycled holder stops firing, and
        // ParseSuc below may replace it.
        if (item.state is FileUploadStateError) {
            holder.binding.uploadPb.progress = 0f
        } else {
            holder.binding.contentLayout.setOnClickListener {
                //ignore
            }
        }
        // The progress bar and retry icon are exact opposites keyed on FileUploadStateError; the
        // parse label shows only in ParseLoading.
        holder.binding.uploadPb.visibility =
            if (item.state is FileUploadStateError) View.GONE else View.VISIBLE
        holder.binding.ivRetry.visibility =
            if (item.state is FileUploadStateError) View.VISIBLE else View.GONE
        holder.binding.tvParse.visibility =
            if (item.state is FileUploadState.ParseLoading) View.VISIBLE else View.GONE

        // The tag remembers the loaded fileRes, so rebinds for progress changes skip reloading the
        // same thumbnail; a failed load shows the generic file-type icon.
        if (holder.binding.ivFileIcon.tag != item.state.fileInfo.fileRes) {
            holder.binding.ivFileIcon.tag = item.state.fileInfo.fileRes
            Glide.with(holder.binding.ivFileIcon)
                .load(item.state.fileInfo.fileRes)
                .error(R.drawable.chat_icon_file_type_other)
                .centerCrop()
                .into(holder.binding.ivFileIcon)
        }

        when (val state = item.state) {
            is FileUploadState.PreLoading -> {
                // The overlay is shown here and hidden only in ParseSuc; other branches leave it
                // as the holder last had it.
                holder.binding.foregroundView.visibility = View.VISIBLE
                holder.binding.uploadPb.progress = 1f
                val info = "图片信息:${state.fileInfo}"
                if (info.isNotBlank()) {
                    Timber.d(info)
                }
            }

            is FileUploadState.PreSuc -> {
                holder.binding.uploadPb.progress = 3f
            }

            is FileUploadState.PreError -> {
                // The error text is toasted unless it is blank or the word null in any case, and
                // this repeats on every rebind while the item stays in PreError.
                state.errMsg?.let {
                    if (it.isNotBlank() && it.lowercase(Locale.ROOT) != "null")
                        ToastHelper.show(it)
                }
                with(holder.binding.contentLayout) {
                    setOnClickListener {
                        if (getTag(BaseR.id.id_tag_click) == null) {
                            setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
                            onRetryClick(item)
                        } else {
                            if (SystemClock.elapsedRealtime() - getTag(BaseR.id.id_tag_click)
                                    .toString().toLong() > 600
                            ) {
                                setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
                                onRetryClick(item)
                            }
                        }
                    }
                }
            }

            is FileUploadState.Uploading -> {
                // Integer division scales the upload value into the 5..25 band: 60 gives 15, 100
                // gives 25, and 8 gives 2, which is raised to 5; a missing value shows 0.
                val p = state.progress
                val value: Int = if (p != null) {
                    (p.div(4)).coerceIn(5, 25)
                } else {
                    0
                }
                holder.binding.uploadPb.progress = value.toFloat()
            }

            is FileUploadState.UploadError -> {
                // Same throttled retry as the PreError branch, without a toast.
                with(holder.binding.contentLayout) {
                    setOnClickListener {
                        if (getTag(BaseR.id.id_tag_click) == null) {
                            setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
                            onRetryClick(item)
                        } else {
                            if (SystemClock.elapsedRealtime() - getTag(BaseR.id.id_tag_click)
                                    .toString().toLong() > 600
                            ) {
                                setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
                                onRetryClick(item)
                            }
                        }
                    }
                }
            }

            is FileUploadState.ParseLoading -> {
                holder.binding.uploadPb.progress = 90f
            }

            is FileUploadState.ParseError -> {
                // hasShowToast is set on the state object itself, so the message is toasted once
                // per state instance however often it is rebound; the flag is set even when there
                // is no message.
                state.let {
                    if (!it.hasShowToast) {
                        it.msg?.let { n ->
                            if (n.isNotBlank() && n.lowercase(Locale.ROOT) != "null") ToastHelper.show(n)
                        }
                        it.hasShowToast = true
                    }
                }

                with(holder.binding.contentLayout) {
                    setOnClickListener {
                        if (getTag(BaseR.id.id_tag_click) == null) {
                            setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
                            onRetryClick(item)
                        } else {
                            if (SystemClock.elapsedRealtime() - getTag(BaseR.id.id_tag_click)
                                    .toString().toLong() > 600
                            ) {
                                setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
                                onRetryClick(item)
                            }
                        }
                    }
                }
            }

            is FileUploadState.ParseSuc -> {
                // Parsing is done, so progress and overlay are hidden and the tile becomes a
                // throttled preview button.
                holder.binding.uploadPb.visibility = View.GONE
                holder.binding.foregroundView.visibility = View.GONE
                with(holder.binding.contentLayout) {
                    setOnClickListener {
                        if (getTag(BaseR.id.id_tag_click) == null) {
                            setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
                            // bindingAdapterPosition is read at click time, so the callback gets
                            // the current position even if items moved after this bind.
                            onImageClick(item, holder.bindingAdapterPosition)
                        } else {
                            if (SystemClock.elapsedRealtime() - getTag(BaseR.id.id_tag_click)
                                    .toString().toLong() > 600
                            ) {
                                setTag(BaseR.id.id_tag_click, SystemClock.elapsedRealtime())
                                onImageClick(item, holder.bindingAdapterPosition)
                            }
                        }
                    }
                }
            }


            else -> {}
        }
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): VH = VH(parent)

    /**
     * The binding is inflated by default with attachToRoot false, because RecyclerView attaches
     * the item view itself.
     */
    class VH(
        parent: ViewGroup, val binding: FragmentChatV2InputCapabilityUploadImageBinding =
            FragmentChatV2InputCapabilityUploadImageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
    ) : RecyclerView.ViewHolder(binding.root)
}
