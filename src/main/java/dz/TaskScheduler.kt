/*
 * Queues named background jobs on WorkManager. A UniqueWork pairs a unique work name with the
 * action that enqueues it, and enqueue() runs that action on the app's WorkManager. Coin sync is a
 * one-time CoinSyncWorker that waits for a network connection and replaces any queued job with the
 * same name.
 */
package dz

import android.content.Context
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.blankj.utilcode.util.Utils
import com.ixvatia.wy.coins.work.CoinSyncWorker

/**
 * Background jobs that pages ask for.
 */
object TaskScheduler {
    class UniqueWork(private val name: String, private val enqueueAction: (WorkManager, String) -> Unit) {
        fun enqueue() = enqueueAction(workManager(Utils.getApp()), name)
    }

    fun getCoinSyncWorker(): UniqueWork? = UniqueWork("coin_count_sync") { wm, name ->
        val request = OneTimeWorkRequestBuilder<CoinSyncWorker>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        wm.enqueueUniqueWork(name, ExistingWorkPolicy.REPLACE, request)
    }

    /**
     * When getInstance throws IllegalStateException, WorkManager is initialised with a default
     * configuration and then fetched again.
     */
    private fun workManager(context: Context): WorkManager = try {
        WorkManager.getInstance(context)
    } catch (e: IllegalStateException) {
        WorkManager.initialize(context, Configuration.Builder().build())
        WorkManager.getInstance(context)
    }
}
