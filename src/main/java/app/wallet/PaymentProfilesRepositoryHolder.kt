package app.wallet

import app.wallet2.WalletService

/**
 * Holds the WalletService that reads the household's payment profiles.
 */
class PaymentProfilesRepositoryHolder(val repository: WalletService)
