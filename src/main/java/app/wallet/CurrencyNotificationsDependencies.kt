package app.wallet

import app.wallet.TransferNotificationsDeps
import app.wallet.TransferApprovalNotificationsDeps
import com.telvero.android.domain.Resource
import com.telvero.android.domain.notification.model.Notification
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Holds the transfer and approval notification dependencies.
 */
class CurrencyNotificationsDependencies(
    val notificationSource: TransferNotificationsDeps,
    val receivedSource: TransferApprovalNotificationsDeps
) {
    /**
     * The coin notices to alert: approved requests first, then transfers, as one list; either
     * alone when the other fails.
     */
    fun flowArbiter(): Flow<Resource<List<Notification>>> =
        notificationSource.notifications().combine(receivedSource.notifications()) { notifications, received ->
            CurrencyNotificationsContinuation(this)(notifications, received)
        }
}
