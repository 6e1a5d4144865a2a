/*
 * Holds one WalletService as a public read-only property; no behavior.
 */
package app.wallet

import app.wallet2.WalletService

class RepositoryHolderM(val repository: WalletService)
