package app.marketplace

import analytics2.MarketplaceAnalyticsInteractor

/**
 * As a data class, equality and copy cover all eleven properties; same-typed entries differ only
 * by their stored values.
 */
data class MarketplaceInteractors(
  val getOriginalCompanions: KindedFlowSelector,
  val getPremiumCompanions: KindedFlowSelector,
  val getOriginalStickerPacks: KindedFlowSelector,
  val getPremiumStickerPacks: KindedFlowSelector,
  val getOriginalGames: KindedRepository,
  val getPremiumGames: KindedRepository,
  val getGarraNo: MarketplaceSources,
  val getOriginalWallpapers: OrderedRepository,
  val getPremiumWallpapers: OrderedRepository,
  val purchaseMarketplaceItem: KindedFlowSelector,
  val analyticsInteractor: MarketplaceAnalyticsInteractor
)
