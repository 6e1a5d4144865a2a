package app.wallet

import app.wallet.TransferNotificationsDeps
import app.wallet.TransferApprovalNotificationsDeps

/**
 * Holds the transfer and approval notification dependencies.
 */
class CurrencyNotificationsDependencies(
    val notificationSource: TransferNotificationsDeps,
    val receivedSource: TransferApprovalNotificationsDeps
)
