package app.marketplace

import app.marketplace2.MarketplaceApi

class KindedFlowSelector(
  val marketplaceRepository: MarketplaceApi,
  val kind: Int
) {
  // Picks the repository flow that matches [kind].
  fun select() = when (kind) {
    // Any kind other than 0, 1 or 2, negatives included, selects fetchWallet.
    0 -> marketplaceRepository.fetchHistory()
    1 -> marketplaceRepository.fetchTerms()
    2 -> marketplaceRepository.fetchTransfers()
    else -> marketplaceRepository.fetchWallet()
  }
}
