/*
 * Navigation destinations, each paired with a string value used as its key. The values differ from
 * the constant names; for example, NAVIGATE_TO_MARKETPLACE maps to "marketplace".
 */
package app.navigation2

enum class NavigationTarget(val value: String) {
    HOME("home"),
    SETTINGS("settings"),
    DUMMY_LINK("dummyLink"),
    ADULT_SIGNUP("adultSignup"),
    VELDELIX_SIGNUP("veldelixSignup"),
    DUMMY_MARKETPLACE_UNLOCK_FLOW("dummyMarketplaceUnlockFlow"),
    NAVIGATE_TO_MARKETPLACE("marketplace"),
    WALLET_PURCHASE_CURRENCY("walletPurchaseCurrency"),
    WALLET_REQUEST_CURRENCY("walletRequestCurrency"),
    WALLET_TRANSFER_CURRENCY("walletTransferCurrency"),
    UNKNOWN("");
}
