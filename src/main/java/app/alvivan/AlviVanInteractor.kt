package app.alvivan

import app.wallet.CurrencyRequestsInteractor

/**
 * Reads the pending currency requests (AlviVan) for the requests screen.
 */
class AlviVanInteractor(val dependencies: CurrencyRequestsInteractor) {
    /** The pending requests of [priceTier]; null asks for every tier. */
    fun getPendingRequests(priceTier: Int?) = dependencies.requestsFor(priceTier)
}
