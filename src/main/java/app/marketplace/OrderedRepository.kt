package app.marketplace

import app.marketplace2.MarketplaceApi

/**
 * Same two fields as KindedRepository, held as data only.
 */
class OrderedRepository(val marketplaceRepository: MarketplaceApi, val kind: Int)
