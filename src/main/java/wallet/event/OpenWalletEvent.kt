/*
 * Wallet-opening events: a default, one with a kid flag, or a confirmation with the final price.
 */
package wallet.event

sealed class OpenWalletEvent {
    object OpenWalletDefault : OpenWalletEvent()
    data class OpenWallet(val isKid: Boolean) : OpenWalletEvent()
    data class OpenConfirmationPurchase(val finalPrice: String) :
        OpenWalletEvent()
}
