package app.marketplace

import marketplace2.MarketplaceRepository

/**
 * Same two fields as KindedRepository, held as data only.
 */
class OrderedRepository(val marketplaceRepository: MarketplaceRepository, val kind: Int)
