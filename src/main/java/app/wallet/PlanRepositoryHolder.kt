package app.wallet

import app.wallet2.WalletService

/**
 * Holds the WalletService that lists the club subscription plans.
 */
class PlanRepositoryHolder(val repository: WalletService)
