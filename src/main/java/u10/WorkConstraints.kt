package u10

import androidx.work.Constraints
import androidx.work.NetworkType

/** Constraints of the sync jobs: they need a network connection. */
object WorkConstraints {
    val constraints: Constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    fun defaultConstraints(): Constraints = constraints

    fun create(): Constraints = constraints
}
