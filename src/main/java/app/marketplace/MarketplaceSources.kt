package app.marketplace

import app.marketplace2.MarketplaceApi
import app.review.ActiveEffectsReader

/**
 * Carries the repository and reader together as one dependency, with no logic.
 */
class MarketplaceSources(
  val marketplaceRepository: MarketplaceApi,
  val faceFilterSource: ActiveEffectsReader
)
