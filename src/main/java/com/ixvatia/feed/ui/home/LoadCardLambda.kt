/*
 * Posts one action for a card and publishes Loading, then Success or Error, to cardActionLiveData,
 * each tagged with the (type, cardId) pair so observers can tell which card the result is for.
 */
package com.ixvatia.feed.ui.home

import com.ixvatia.http.internal.adapter.response.ApiResponse
import resource.Resource

internal class LoadCardLambda(
    private val type: BaseFeedViewModel.FeedType2,
    private val cardId: String,
    private val viewModel: BaseFeedViewModel,
    private val action: String,
) {
    suspend operator fun invoke() {
        val key = type to cardId
        viewModel.cardActionLiveData
            .value = Resource.Loading.apply { extra = key }
        val resp = viewModel.repository.postCardAction(cardId, action)
        // A response that is neither of these two types leaves Loading as the last value.
        if (resp is ApiResponse.HttpSuccessResponse) {
            viewModel.cardActionLiveData
                .value = Resource.Success(resp.body).apply { extra = key }
        } else if (resp is ApiResponse.ErrorResponse2) {
            viewModel.cardActionLiveData
                .value = Resource.Error(resp.error).apply { extra = key }
        }
    }
}
