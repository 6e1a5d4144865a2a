package app.marketplace

import analytics2.MarketplaceAnalyticsInteractor
import com.telvero.android.domain.Resource
import com.telvero.android.domain.marketplace.model.MarketplaceCompanionsResponse
import kotlinx.coroutines.flow.Flow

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
) {
  /** The original games, as the games list reads them. */
  val originalGames: KindedRepository get() = getOriginalGames

  /** The premium games, as the games list reads them. */
  val premiumGames: KindedRepository get() = getPremiumGames

  /** The premium sticker packs, as the premium stickers list reads them. */
  val stickerPacks: KindedFlowSelector get() = getPremiumStickerPacks

  /** The premium companions as models. */
  fun fetchCompanions(): Flow<Resource<MarketplaceCompanionsResponse>> = getPremiumCompanions.companions()
}
