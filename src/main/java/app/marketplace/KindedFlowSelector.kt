package app.marketplace

import com.telvero.android.domain.Resource
import com.telvero.android.domain.marketplace.model.MarketplaceCompanionsResponse
import com.telvero.android.domain.stickers.model.StickerPacks
import kotlinx.coroutines.flow.Flow
import marketplace2.MarketplaceRepository

class KindedFlowSelector(
  val marketplaceRepository: MarketplaceRepository,
  val kind: Int
) {
  // Picks the repository flow that matches [kind].
  fun select() = when (kind) {
    // Any kind other than 0, 1 or 2, negatives included, selects the premium sticker packs.
    0 -> marketplaceRepository.getOriginalCompanions()
    1 -> marketplaceRepository.getPremiumCompanions()
    2 -> marketplaceRepository.getOriginalStickerPacks()
    else -> marketplaceRepository.getPremiumStickerPacks()
  }

  /**
   * The sticker packs of this kind (2 original, any other premium) as models.
   */
  fun fetch(): Flow<Resource<StickerPacks>> =
    (if (kind == 2) marketplaceRepository.getOriginalStickerPacks() else marketplaceRepository.getPremiumStickerPacks())
      .toResource { it.toModel() }

  /**
   * The companions of this kind (0 original, any other premium) as models.
   */
  fun companions(): Flow<Resource<MarketplaceCompanionsResponse>> =
    (if (kind == 0) marketplaceRepository.getOriginalCompanions() else marketplaceRepository.getPremiumCompanions())
      .toResource { it.toModel() }
}
