/*
 * Single-item header adapter that inflates a header layout and writes a stored hashtag string into
 * its title text. The bound item is ignored, and the text is read from the field at bind time.
 * setHashtag does not notify the adapter, so a new value shows only when the header is bound
 * again.
 */
package com.ixvatia.feed.ui.hashtag

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.ixvatia.feed.databinding.LayoutFeedHashtagHeaderBinding

class FeedHashtagHeaderAdapter :
    BaseSingleItemAdapter<Any, FeedHashtagHeaderAdapterVH>(null){

    private var hashtag: String = ""

    fun getHashtag(): String = hashtag

    fun setHashtag(value: String) {
        hashtag = value
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): FeedHashtagHeaderAdapterVH {
        // attachToParent is false because RecyclerView attaches the holder's view itself.
        return FeedHashtagHeaderAdapterVH(
            LayoutFeedHashtagHeaderBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: FeedHashtagHeaderAdapterVH,
        item: Any?,
    ) {
        // The item argument is unused, and only the field's current value is shown.
        holder.binding.titleText.text = hashtag
    }
}
