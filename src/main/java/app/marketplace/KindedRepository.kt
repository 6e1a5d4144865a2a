package app.marketplace

import app.marketplace2.MarketplaceApi

/**
 * Stores a repository with its kind; unlike KindedFlowSelector it selects nothing.
 */
class KindedRepository(
  val marketplaceRepository: MarketplaceApi,
  val kind: Int
)
