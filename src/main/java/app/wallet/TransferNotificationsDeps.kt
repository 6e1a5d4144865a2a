package app.wallet

import app.wallet2.WalletService
import com.telvero.android.domain.Resource
import com.telvero.android.domain.notification.model.Notification
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import stickers3.PayloadParser

/**
 * Groups the payload parser used by the mapper with the wallet sources.
 */
class TransferNotificationsDeps(
    val repository: WalletService,
    val thumbnailMapper: PayloadParser,
    val paymentProfiles: PaymentProfileSource,
) {
    /**
     * The coin transfers sent to this user, each with its payload's amount and the user's current
     * balance.
     */
    fun notifications(): Flow<Resource<List<Notification>>> =
        repository.fetchSubscriptionState().combine(paymentProfiles.paymentProfile()) { notifications, profile ->
            TransferNotificationsMapper(this).map(notifications, profile)
        }
}
