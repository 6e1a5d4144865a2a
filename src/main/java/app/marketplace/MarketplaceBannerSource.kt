package app.marketplace

import com.telvero.android.domain.marketplace.model.MarketplaceBanner

/**
 * Implemented by ShowMarketplaceBannerImpl; callers must handle the null result.
 */
interface MarketplaceBannerSource {
  /** Builds the marketplace banner for the current account, or null when no account is available. */
  suspend operator fun invoke(): MarketplaceBanner?
}
