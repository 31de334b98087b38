package pushcore

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.gson.Gson
import com.ixvatia.push.data.PushNotifyData
import com.ixvatia.wanyu.App
import pushclient.PushClientManager

/**
 * Shows a pushed message as a notification; tapping it opens the deep-link page (`wxb://push`),
 * which reads the message from the intent and routes to its scheme.
 */
object PushDispatcher {
    const val CHANNEL_ID = "push"
    const val PUSH_URI = "wxb://push"

    fun dispatch(data: PushNotifyData) {
        val context = App.getContext()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android O onward. Creating a channel that already
        // exists again is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // The id comes from the first non-null value among id, scheme and title. Two messages with
        // the same id therefore replace each other's notification, and all messages that have none
        // of the three share one id.
        val id = (data.id ?: data.scheme ?: data.title ?: "").hashCode()
        // The same id is the pending intent's request code. Because of FLAG_UPDATE_CURRENT, a
        // later message with that id replaces the extras of the earlier pending intent.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(data.title)
            .setContentText(data.content)
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(
                    context, id, openIntent(context, data),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            .build()
        manager.notify(id, notification)
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-activity context, and setPackage
     * keeps the link inside this app.
     */
    fun openIntent(context: Context, data: PushNotifyData): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(PUSH_URI))
            .setPackage(context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra(PushClientManager.EXTRA_CUSTOM_CONTENT, Gson().toJson(data))
}
