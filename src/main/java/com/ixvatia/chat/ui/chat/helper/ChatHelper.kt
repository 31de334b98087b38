/*
 * Removes a conversation's favorite when a turn's favorite button is tapped in the chat list, and
 * reflects the removal in the list. Construction registers the click listener on the list's
 * adapter, and release removes it again. Every tap sends a delete request for the same favoriteId,
 * whichever row was tapped.
 */
package com.ixvatia.chat.ui.chat.helper

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import api.ChatApiService
import com.ixvatia.chat.R
import com.ixvatia.chat.data.chat.ChatActionDeleteReq
import com.ixvatia.chat.databinding.FragmentChatV2Binding
import com.ixvatia.http.internal.adapter.response.ApiResponse
import k10.Injector
import kotlinx.coroutines.launch

/**
 * The favorite behind a read-only conversation: a turn's favorite button removes this favorite
 * (chat/action/delete with [favoriteId]) and shows it unselected once the backend took it.
 */
class ChatHelper(
    private val activity: FragmentActivity,
    private val binding: FragmentChatV2Binding,
    private val favoriteId: String,
) {
    init {
        binding.chatRv.mAdapter.addOnItemChildClickListener(R.id.btnFavorite) { adapter, view, position ->
            activity.lifecycleScope.launch {
                // The request runs in the activity's lifecycle scope, so it is cancelled if the
                // activity is destroyed before the reply arrives.
                val resp = Injector.getService(ChatApiService::class.java)
                    .chatActionDelete(ChatActionDeleteReq(actionIdList = listOf(favoriteId)))
                // Only an HTTP success whose body reports a success code changes the UI; any other
                // response leaves the button and the list as they were.
                if (resp is ApiResponse.HttpSuccessResponse && resp.body.isCodeSuc()) {
                    view.isSelected = false
                    adapter.getItem(position)?.let { turn ->
                        val unfavorited = turn.copy(sentenceList = turn.sentenceList.map { it.copy(isFavorited = 0) })
                        // The list is resubmitted with the turn at position replaced by a copy in
                        // which every sentence has isFavorited 0, so a later rebind in
                        // ChatRecyclerViewAdapter keeps the button unselected.
                        adapter.submitList(adapter.items.toMutableList().apply { this[position] = unfavorited })
                    }
                }
            }
        }
    }

    fun release() {
        binding.chatRv.mAdapter.removeOnItemChildClickListener(R.id.btnFavorite)
    }
}
