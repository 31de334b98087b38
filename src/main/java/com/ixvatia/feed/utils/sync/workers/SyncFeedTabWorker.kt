/*
 * Keeps the feed tab configuration in a process-wide field, a lazily created LiveData and
 * KeyValueStore under "sp_key_sync_feed_label", and refreshes it from a one-time WorkManager job.
 * doWork fetches tabs from FeedApi on the IO dispatcher and, when the response body reports
 * success, hands the data to updateFeedTabData. That sets the field, posts to the LiveData if the
 * value differs, and writes the JSON back. Readers call getFeedTab, which loads from storage while
 * the field is null, or observe getFeedTabLiveData.
 */
package com.ixvatia.feed.utils.sync.workers

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import api.FeedApi
import com.blankj.utilcode.util.GsonUtils
import com.ixvatia.feed.network.data.FeedTabReq
import com.ixvatia.feed.network.data.FeedTabResp
import com.ixvatia.http.internal.adapter.response.NetworkResponse
import com.ixvatia.utils.KeyValueStore
import constraints.WorkConstraints
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServiceFactory
import timber.log.Timber

/**
 * 启动时后台拉取SyncFeedTab
 */
class SyncFeedTabWorker(
    appContext: Context,
    params: WorkerParameters,
) :
    CoroutineWorker(appContext, params) {

    companion object {
        const val TAG = "SyncFeedLabelWorker"
        private var feedTabResp: FeedTabResp? = null

        private var feedTabLiveData: MutableLiveData<FeedTabResp>? = null

        fun getFeedTab(): FeedTabResp? {
            try {
                // Rereads storage on each call while the field is null; a parse exception is
                // caught and leaves it null.
                if (feedTabResp == null) {
                    val local =
                        KeyValueStore.getInstance().getString("sp_key_sync_feed_label")
                    Timber.d("$TAG>>>getAsrToken local:$local")
                    setFeedTab(GsonUtils.fromJson(local, FeedTabResp::class.java))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return feedTabResp
        }

        fun getFeedTabLiveData(): MutableLiveData<FeedTabResp> {
            if (feedTabLiveData == null) {
                feedTabLiveData = MutableLiveData()
                // postValue delivers on the main thread later, so observers get the loaded value
                // asynchronously.
                feedTabLiveData!!.postValue(getFeedTab())
            }
            return feedTabLiveData!!
        }

        fun saveFeedTab() {
            try {
                val tabJosn = GsonUtils.toJson(feedTabResp)
                KeyValueStore.getInstance().putString(
                    "sp_key_sync_feed_label",
                    tabJosn
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun setFeedTab(d: FeedTabResp?) {
            // Compared with equals, so an equal value posts nothing; before the LiveData exists
            // nothing is posted either.
            val feedTabOld = d == feedTabResp
            feedTabResp = d
            if (!feedTabOld) {
                feedTabLiveData?.postValue(feedTabResp)
            }
        }

        fun createSyncRequest(): OneTimeWorkRequest {
            Timber.d("$TAG>>>startUpSyncWork ")
            return OneTimeWorkRequestBuilder<SyncFeedTabWorker>()
                .setConstraints(WorkConstraints.create())
                .build()
        }

        fun updateFeedTabData(data: FeedTabResp? = null) {
            Timber.d("$TAG>>>updateFeedTabData data:$data")
            setFeedTab(data)
            // Runs after setFeedTab because saveFeedTab serializes the field, not the argument.
            saveFeedTab()
        }
    }

    override suspend fun doWork(): Result {
        Timber.d("$TAG>>>doWork start.")
        val result = withContext(Dispatchers.IO) {
            ServiceFactory.create(
                FeedApi::class.java
            ).fetchFeedTab(FeedTabReq())
        }
        when (result) {
            is NetworkResponse.Success -> {
                if (result.body.isSuc()) {
                    Timber.d("$TAG>>>doWork success.data:${result.body.data}")
                    updateFeedTabData(result.body.data)
                } else {
                    Timber.d("$TAG>>>doWork failed.code:${result.body.code}, msg:${result.body.msg}")
                }
            }

            else -> Timber.d("$TAG>>>doWork error:${result}")
        }

        // Success is returned on every path, so WorkManager never retries a failed fetch.
        return Result.success()
    }

}
