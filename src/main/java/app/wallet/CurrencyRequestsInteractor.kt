/*
 * Builds a CurrencyRequestsFlow over the service's fetchPriceTier flow, passing itself so that
 * flow can reach thumbnailMapper.
 */
package app.wallet

import app.wallet2.WalletService
import stickers3.PayloadParser

class CurrencyRequestsInteractor(
    val repository: WalletService,
    val thumbnailMapper: PayloadParser,
) {
    fun requestsFor(priceTier: Int?) = CurrencyRequestsFlow(
        repository.fetchPriceTier(priceTier),
        this@CurrencyRequestsInteractor
    )
}
