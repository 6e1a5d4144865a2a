package app.marketplace

import marketplace2.MarketplaceRepository

/**
 * Stores a repository with its kind; unlike KindedFlowSelector it selects nothing.
 */
class KindedRepository(
  val marketplaceRepository: MarketplaceRepository,
  val kind: Int
)
