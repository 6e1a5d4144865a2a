/*
 * Keeps an ongoing call in the foreground with a notification; the service cannot be bound.
 * onCreate posts the notification through startForeground. The notification's tap opens
 * TelveroCallActivity with an "fs_action" extra asking it to resume the call. Its action button
 * opens the same activity with an extra asking it to end the call. onStartCommand reposts the
 * notification for fs_stop, or removes it and stops the service for fs_start.
 */
package com.telvero.android.video_calls.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.telvero.android.R
import com.telvero.android.video_calls.ui.TelveroCallActivity

internal class TelveroCallService : Service() {

    private val channelManager by lazy { NotificationManagerCompat.from(this) }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private fun startCallForeground() {

        // The two PendingIntents differ only in their extras, so the separate request codes 1231
        // and 4232 keep them apart. FLAG_CANCEL_CURRENT replaces an earlier one with fresh extras,
        // and Android S and later require a mutability flag.
        val pendingIntent: PendingIntent = Intent(
            this,
            TelveroCallActivity::class.java
        ).let { notificationIntent ->
            notificationIntent.putExtra("fs_action", "fs_action_resume_call")
            PendingIntent.getActivities(
                this, 1231, arrayOf(notificationIntent),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_CANCEL_CURRENT
            )
        }

        // Channels exist only from Android O. Creating a channel whose id already exists does not
        // add a second one, and older versions ignore the id.
        val channelId =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    "telvero_call_channel_id",
                    "Tovira", //name
                    NotificationManager.IMPORTANCE_LOW
                )
                channel.setShowBadge(true)
                channelManager.createNotificationChannel(channel)
                channel.id
            } else {
                "telvero_call_channel_id"
            }


        val stopIntent: PendingIntent = Intent(
            this,
            TelveroCallActivity::class.java
        ).let { notificationIntent ->
            notificationIntent.putExtra("fs_action", "fs_action_end_call")
            PendingIntent.getActivities(
                this, 4232, arrayOf(notificationIntent),
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) PendingIntent.FLAG_CANCEL_CURRENT else PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
            )
        }

        val endCallNotificationAction: NotificationCompat.Action = NotificationCompat.Action(
            R.drawable.ic_close_black_24dp,
            getString(R.string.call_end),
            stopIntent
        )


        val builder = NotificationCompat.Builder(this, channelId).apply {
            setOngoing(true)
            // PRIORITY_MAX only affects versions before O, where there is no channel. From O on,
            // the channel's IMPORTANCE_LOW decides.
            priority = NotificationCompat.PRIORITY_MAX
            setSmallIcon(R.drawable.ic_notification_96dp)
            setContentTitle(getString(R.string.call_service_title))
            setContentText(getString(R.string.call_service_body))
            setContentIntent(pendingIntent)
            addAction(
                endCallNotificationAction
            )
            setChannelId(channelId)
        }
        val ntfy = builder.build()
        // Notification id 5000 is reused, so a repeated call replaces the same notification.
        startForeground(5000, ntfy)
    }

    override fun onCreate() {
        super.onCreate()
        startCallForeground()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or action ends early. START_NOT_STICKY means the system does not recreate
        // the service after killing it.
        when (intent?.action ?: return START_NOT_STICKY) {
            fs_stop -> {
                startCallForeground()
            }
            fs_start -> {
                // The true argument also removes the notification. stopSelfResult stops the
                // service only if startId is the latest start request.
                stopForeground(true)
                stopSelfResult(startId)
            }
        }
        return START_NOT_STICKY
    }

    companion object {
        const val fs_stop = "fs_stop"
        const val fs_start = "fs_start"
    }

}
