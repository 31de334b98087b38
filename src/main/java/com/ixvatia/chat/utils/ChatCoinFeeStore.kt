package com.ixvatia.chat.utils

import androidx.lifecycle.MutableLiveData
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.google.gson.Gson
import com.ixvatia.base.mvvm.BaseApp
import com.ixvatia.chat.data.chat.ChatCoinFeeData
import com.ixvatia.chat.utils.workers.SyncChatCoinFeeWorker
import com.ixvatia.utils.KvStore

/**
 * The per-message coin fees the server last sent (capabilities by key, bots by id), kept across
 * restarts; [fetchCoinFee] refreshes them in the background.
 */
object ChatCoinFeeStore {
    private const val KEY = "chat_coin_fee_data"

    @Volatile
    private var data: ChatCoinFeeData? = null

    /** The fees as they change, for views that show the cost. */
    val feeData = MutableLiveData<ChatCoinFeeData?>()

    /** Called on the main thread with the fees from the server. */
    fun updateChatCoinFee(fee: ChatCoinFeeData?) {
        data = fee
        KvStore.getInstance().putString(KEY, fee?.let { Gson().toJson(it) })
        feeData.value = fee
    }

    fun current(): ChatCoinFeeData? = data ?: runCatching {
        KvStore.getInstance().getString(KEY)?.let { Gson().fromJson(it, ChatCoinFeeData::class.java) }
    }.getOrNull()?.also { data = it }

    /** Fee of a capability (by its key); null when it has none. */
    fun feeForId(id: String?): Int? = current()?.getCapabilityFeeById(id)

    /** Fee of a message to the bot itself; null when it has none. */
    fun defaultFee(botId: String?): Int? = current()?.getBotFeeById(botId)

    fun fetchCoinFee() {
        WorkManager.getInstance(BaseApp.getContext()).enqueueUniqueWork(
            SyncChatCoinFeeWorker.TAG, ExistingWorkPolicy.REPLACE, SyncChatCoinFeeWorker.createRequest()
        )
    }
}
