/*
 * Base RecyclerView view holder that exposes the FeedPlayerView held by its item.
 */
package com.ixvatia.videoplayer.feed.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.videoplayer.feed.FeedPlayerView

open class AFeedVideoVH(itemView: View,val playerView : FeedPlayerView) : RecyclerView.ViewHolder(itemView)
