package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One queued analytics report row, waiting for AnalyticsUploadWorker. */
@Entity(tableName = "analytics")
data class AnalyticsEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val tag: String,
    val errMsg: String,
    val time: String,
    val ext: String,
)
