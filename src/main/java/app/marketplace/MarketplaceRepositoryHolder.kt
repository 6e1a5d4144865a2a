package app.marketplace

import app.marketplace2.MarketplaceApi

/**
 * Wraps one MarketplaceApi so it can be passed as a single dependency.
 */
class MarketplaceRepositoryHolder(val marketplaceRepository: MarketplaceApi)
