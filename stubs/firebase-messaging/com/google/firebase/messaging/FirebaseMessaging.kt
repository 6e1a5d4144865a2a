// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging), a push service that can't
// be reached here. It keeps the SDK's package and names, with only the members the app calls. No
// push ever arrives from outside; the device token is a random id made once per process, so the
// app's own message broker topics that carry it still work.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

/**
 * Entry point of the messaging SDK: hands out this device's push token.
 */
class FirebaseMessaging private constructor() {

    private var deliveryMetricsExport = false

    /** Whether the SDK fetches a token and syncs topics by itself; on unless the app turns it off. */
    var isAutoInitEnabled = true

    val token: Task<String>
        get() = Tasks.forResult(deviceToken)

    fun setDeliveryMetricsExportToBigQuery(enable: Boolean) {
        deliveryMetricsExport = enable
    }

    fun deleteToken(): Task<Void?> = Tasks.forResult(null)

    companion object {
        private val instance = FirebaseMessaging()
        private val deviceToken = UUID.randomUUID().toString()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}

/**
 * One push message; data holds its key-value payload.
 */
class RemoteMessage private constructor(val data: Map<String, String>) {

    /**
     * Builds a message to hand to a messaging service, as the SDK's own builder does.
     */
    class Builder(private val to: String) {
        private val data = LinkedHashMap<String, String>()

        fun addData(key: String, value: String): Builder = apply { data[key] = value }

        fun setData(data: Map<String, String>): Builder = apply {
            this.data.clear()
            this.data.putAll(data)
        }

        fun build(): RemoteMessage = RemoteMessage(LinkedHashMap(data))
    }
}

/**
 * Base of the app's push receiver: the SDK calls onMessageReceived for each push and onNewToken
 * when the device token changes.
 */
abstract class FirebaseMessagingService : Service() {

    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
