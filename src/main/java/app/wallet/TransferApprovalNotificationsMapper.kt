/*
 * Merges a notifications result with a payment-profile result into one list result. Any
 * non-Success notifications result is passed on through mapError. Otherwise every notification is
 * copied with its parsed payload, thumbnail types recomputed by toType, the payload's amount and
 * the profile balance.
 */
package app.wallet

import com.telvero.android.domain.Resource
import com.telvero.android.domain.notification.model.Notification
import com.telvero.android.domain.notification.model.Notifications
import com.telvero.android.domain.wallet.model.PaymentProfile

class TransferApprovalNotificationsMapper(private val deps: TransferApprovalNotificationsDeps) {

    fun map(
        notificationsResult: Resource<Notifications>,
        profileResult: Resource<PaymentProfile>,
    ): Resource<List<Notification>> {
        if (notificationsResult !is Resource.Success) return notificationsResult.mapError()

        // Balance falls back to 0 while the payment profile is not loaded
        val balance = if (profileResult is Resource.Success) profileResult.value.balance else 0
        val notifications = notificationsResult.value.notifications.map {
            val payload = deps.thumbnailMapper.parseNotification(it.payload)
            // If parseNotification yields null, parsedPayload and amount stay null but balance is
            // still set, so a missing profile or payload never drops a notification.
            it.copy(
                parsedPayload = payload?.copy(
                    thumbnailURL = payload.thumbnailURL?.map { p -> p.copy(type = p.toType()) }
                ),
                amount = payload?.amount,
                balance = balance
            )
        }
        return Resource.Success(notifications)
    }
}
