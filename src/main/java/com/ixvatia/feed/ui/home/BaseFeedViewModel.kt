package com.ixvatia.feed.ui.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvatia.feed.network.data.ReportReason
import com.ixvatia.feed.repository.TopicState
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.wanyu.data.BaseResponse
import kotlinx.coroutines.launch
import resource.Resource

/**
 * What every feed screen's view model shares: the feed repository and the card actions (like /
 * dislike, favorite, share, report). Each action posts Loading, then Success or Error, to its
 * LiveData; every state carries `extra` = (the caller's type tag, the caller's payload), so the
 * screen can update optimistically on Loading.
 */
abstract class BaseFeedViewModel : ViewModel() {

    /** Like or dislike, as the detail pages name it. */
    enum class ActionType { LIKE, DISLIKE }

    /** Like or dislike, as the card activity names it. */
    enum class ButtonType { LIKE, DISLIKE }

    /** Like or dislike, as the card fragments name it. */
    enum class FeedType2 { LIKE, DISLIKE }

    /** Like or dislike, as the short-video page names it. */
    enum class LikeActionType { LIKE, DISLIKE }

    val repository: TopicState by lazy { RepositoryFactoryLambda() }

    val cardActionLiveData = MutableLiveData<Resource<BaseResponse<Any>>>()
    val likeLiveData get() = cardActionLiveData
    val likeResult get() = cardActionLiveData
    fun likeResult() = cardActionLiveData
    fun likeState() = cardActionLiveData

    val favoriteLiveData = MutableLiveData<Resource<BaseResponse<Any>>>()
    val favoriteResult get() = favoriteLiveData
    fun favoriteResult() = favoriteLiveData
    fun favoriteState() = favoriteLiveData

    val shareLiveData = MutableLiveData<Resource<BaseResponse<Any>>>()
    val shareResult get() = shareLiveData
    fun shareResult() = shareLiveData
    fun shareState() = shareLiveData

    private fun post(
        liveData: MutableLiveData<Resource<BaseResponse<Any>>>,
        tag: Any?,
        request: suspend () -> ApiResponse<BaseResponse<Any>, *>
    ) {
        viewModelScope.launch {
            liveData.value = Resource.Loading.apply { extra = tag }
            liveData.value = when (val resp = request()) {
                is ApiResponse.Success -> Resource.Success(resp.body, tag)
                is ApiResponse.Error -> Resource.Error(resp.error, tag)
            }
        }
    }

    /** Like or dislike ([action] is the CardRealAction name); [type] tells which one. */
    fun cardAction(cardId: String, action: String, payload: Any?, type: Any) {
        post(cardActionLiveData, type to cardId) { repository.postCardAction(cardId, action) }
    }

    fun likeAction(cardId: String, action: String, payload: Any?, btnType: ButtonType) =
        cardAction(cardId, action, payload, btnType)

    fun likeOrDislike(cardId: String, action: String, position: Int?, type: FeedType2) =
        cardAction(cardId, action, position, type)

    fun recordAction(cardId: String, action: String, position: Int?, type: ActionType) =
        cardAction(cardId, action, position, type)

    fun postLikeAction(cardId: String, action: String, position: Int?, type: LikeActionType) =
        cardAction(cardId, action, position, type)

    /** Favorite or cancel it ([action] is the CardRealAction name). */
    fun favorite(cardId: String, action: String, payload: Any?) {
        post(favoriteLiveData, cardId) { repository.postCardAction(cardId, action) }
    }

    fun favoriteAction(cardId: String, action: String, payload: Any?) = favorite(cardId, action, payload)

    fun postFavoriteAction(cardId: String, action: String, payload: Any?) = favorite(cardId, action, payload)

    /** Asks for the card's share link; the Success carries [shareChannel] as its extra. */
    fun share(cardId: String, showLoading: Boolean = true, shareChannel: String? = null) {
        viewModelScope.launch {
            shareLiveData.value = Resource.Loading.apply { extra = shareChannel }
            shareLiveData.value = when (val resp = repository.shareCard(cardId)) {
                is ApiResponse.Success -> Resource.Success(
                    BaseResponse<Any>(resp.body.code, resp.body.msg, resp.body.requestId, resp.body.data),
                    shareChannel
                )
                is ApiResponse.Error -> Resource.Error(resp.error, shareChannel)
            }
        }
    }

    fun shareCard(cardId: String, shareChannel: String? = null, channel: String? = null) =
        share(cardId, true, shareChannel ?: channel)

    /** Reports the card with the chosen reasons; [onResult] gets whether the server took it. */
    fun report(cardId: String, tags: List<String>, desc: String?, onResult: ((Boolean) -> Unit)? = null) {
        viewModelScope.launch {
            val reason = ReportReason(name = tags.joinToString(","), contents = desc.orEmpty())
            val resp = repository.postCardAction(cardId, "report", reason)
            onResult?.invoke(resp is ApiResponse.Success && resp.body.isCodeSuc())
        }
    }

    fun reportCard(cardId: String, tags: List<String>, feedDes: String?, reportResultHandler: ((Boolean) -> Unit)? = null) =
        report(cardId, tags, feedDes, reportResultHandler)
}
