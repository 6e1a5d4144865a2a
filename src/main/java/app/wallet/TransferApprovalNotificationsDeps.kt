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
class TransferApprovalNotificationsDeps(
    val repository: WalletService,
    val thumbnailMapper: PayloadParser,
    val paymentProfiles: PaymentProfileSource,
) {
    /**
     * This user's coin requests that were approved, each with its payload's amount and the user's
     * current balance.
     */
    fun notifications(): Flow<Resource<List<Notification>>> =
        repository.fetchOffers().combine(paymentProfiles.paymentProfile()) { notifications, profile ->
            TransferApprovalNotificationsMapper(this).map(notifications, profile)
        }
}
