package app.marketplace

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
}
