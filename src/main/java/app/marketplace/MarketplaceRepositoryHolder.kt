package app.marketplace

import marketplace2.MarketplaceRepository

/**
 * Wraps one MarketplaceRepository so it can be passed as a single dependency.
 */
class MarketplaceRepositoryHolder(val marketplaceRepository: MarketplaceRepository)
