/*
 * Bundles the marketplace repository with the active-effects reader as one dependency.
 */
package app.marketplace

import marketplace2.MarketplaceRepository
import app.review.ActiveEffectsReader

class MarketplaceSources(
  val marketplaceRepository: MarketplaceRepository,
  val faceFilterSource: ActiveEffectsReader
)
