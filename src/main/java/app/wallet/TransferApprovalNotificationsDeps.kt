package app.wallet

import app.wallet2.WalletService
import stickers3.PayloadParser

/**
 * Groups the payload parser used by the mapper with the wallet sources.
 */
class TransferApprovalNotificationsDeps(
    val repository: WalletService,
    val thumbnailMapper: PayloadParser,
    val paymentProfiles: PaymentProfileSource,
)
