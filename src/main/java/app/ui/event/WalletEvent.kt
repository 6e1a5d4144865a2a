/*
 * Opens a purchase confirmation with a price string, opens the wallet, or reports it closed.
 */
package app.ui.event

sealed class WalletEvent {
    data class OpenConfirmationPurchase(val finalPrice: String) : WalletEvent()
    data class OpenWallet(val isKid: Boolean) : WalletEvent()
    object OnWalletClosed : WalletEvent()
}
