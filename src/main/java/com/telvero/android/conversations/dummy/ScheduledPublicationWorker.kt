/*
 * Posts a scheduled banner notification for one companion, then runs the shared publication
 * coroutine. doWork reads the banner text and companion fields from the work input and records the
 * companion's ID hash in the Koin-provided SelectionState. Unless that hash equals the state's
 * pendingIndex, it builds a deep link into the companion screen and posts a notification on a
 * channel named from a string resource. In every case it then blocks on
 * scheduledPublicationDoWorkCoroutine on the IO dispatcher and reports success.
 */
package com.telvero.android.conversations.dummy

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.navigation.NavDeepLinkBuilder
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.telvero.android.R
import com.telvero.android.navigation.CompanionArgs
import companions.CompanionsRepository
import conversations.dummy.scheduledPublicationDoWorkCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import app.messaging.repository.MessagesRepository
import app.companions4.CompanionFragmentArgs
import app.util2.toCdnUrl
import com.telvero.android.conversations.ConversationsActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.selection.SelectionState
import java.util.UUID

class ScheduledPublicationWorker(
    val context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams), KoinComponent {

    /**
     * Koin injections are lazy: nothing is resolved until `.value` is first read.
     */
    val messagesRepository: Lazy<MessagesRepository> = inject()
    val profileService: Lazy<CompanionsRepository> =
        inject()
    /**
     * Shared selection state that this worker writes to and reads from.
     */
    private val notifiedCompanions: Lazy<SelectionState> =
        inject()
    /**
     * Compat manager bound to the worker's context, created on first use.
     */
    private val notificationManager =
        lazy { NotificationManagerCompat.from(context) }

    /**
     * WorkManager calls this on a background thread, so the blocking call below does not block the
     * UI.
     */
    override fun doWork(): Result {
        // If no banner text was supplied, the notification step is skipped entirely but the
        // coroutine below still runs.
        val bannerMessage = inputData.getString("bannerMessage")
        bannerMessage?.let {
            // A missing ID becomes an empty string, and its hash is still recorded and compared.
            val companionID = inputData.getString("companionID").orEmpty()
            // The hash is recorded before the pending check, so it is stored even when no
            // notification is shown.
            notifiedCompanions.value
                .selectedIds.add(companionID.hashCode())
            // Only notify when the companion is not the one currently pending
            if (notifiedCompanions.value
                    .pendingIndex != companionID.hashCode()
            ) {
                val title = inputData.getString("companionName").orEmpty()
                val thumbnail = inputData.getString("companionThumbnailURL").orEmpty()

                // A null result from toCdnUrl becomes an empty string, so CompanionArgs always
                // gets a non-null thumbnail.
                val companionArgs = CompanionArgs(
                    companionID, title,
                    thumbnail.toCdnUrl().orEmpty(), false, false
                )
                // Tapping the notification opens ConversationsActivity on the nav_dummy graph at
                // the companion fragment, with these args as its bundle.
                val pendingIntentCompanion: PendingIntent =
                    NavDeepLinkBuilder(context)
                        .setComponentName(ConversationsActivity::class.java)
                        .setGraph(R.navigation.nav_dummy)
                        .setDestination(R.id.dummyCompanionFragment)
                        .setArguments(CompanionFragmentArgs(companionArgs).toBundle())
                        .createPendingIntent()

                // Both the title and the channel ID come from the same string, so changing that
                // resource text also changes the channel ID and creates a new channel.
                val name = context.resources.getString(R.string.scheduled_notification_banner_title)
                val channelId = context.resources.getString(R.string.scheduled_notification_banner_title)
                val manager = notificationManager.value
                val channel = NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT)
                channel.enableVibration(true)
                // Create the channel if missing; an existing one keeps its settings and notifications
                manager.createNotificationChannel(channel)

                // Auto-cancel removes the notification when it is tapped.
                val notification: Notification = NotificationCompat.Builder(context, channelId)
                    .setContentTitle(name)
                    .setContentText(bannerMessage)
                    .setContentIntent(pendingIntentCompanion)
                    .setChannelId(channelId)
                    .setSmallIcon(R.drawable.ic_notification_96dp)
                    .setColor(ContextCompat.getColor(context, R.color.purple))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .build()

                // A random UUID's hash serves as the ID, so new banners almost always get their
                // own ID and do not replace earlier ones.
                notificationManager.value.notify(
                    UUID.randomUUID().toString()
                        .hashCode(), notification
                )
            }
        }
        // The coroutine is awaited before Result.success() is returned; if it throws, the work
        // is reported as failed.
        runBlocking(Dispatchers.IO) {
            scheduledPublicationDoWorkCoroutine(this@ScheduledPublicationWorker)
        }
        return Result.success()
    }
}
