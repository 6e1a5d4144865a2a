/*
 * Turns the Firebase Messaging token task into a suspending call that yields the device token, or
 * null if the task fails, and logs the outcome through the event handler.
 */
package app.messaging3

import app.videocall2.CallEventHandler
import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FirebaseTokenProvider(private val logger: CallEventHandler) {
    suspend fun fetchDeviceToken(): String? = suspendCoroutine { continuation ->
        FirebaseMessaging.getInstance().apply {
            // Delivery metrics export is switched on at every fetch, before the token is read.
            setDeliveryMetricsExportToBigQuery(true)
        }.token.addOnCompleteListener { task ->
            val token = if (task.isSuccessful) task.result else null
            logger.onEvent("DEVICE_TOKEN_STATE", "firebase device token: $token")
            continuation.resume(token)
        }
    }
}
