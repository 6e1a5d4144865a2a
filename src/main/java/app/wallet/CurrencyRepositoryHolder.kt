/*
 * Wraps a single wallet service reference, exposed as repository.
 */
package app.wallet

import app.wallet2.WalletService

class CurrencyRepositoryHolder(val repository: WalletService)
