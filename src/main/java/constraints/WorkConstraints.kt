package constraints

import androidx.work.Constraints
import androidx.work.NetworkType

/** Constraints of the startup sync work: run once the network is connected. */
object WorkConstraints {
    fun create(): Constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()
}
