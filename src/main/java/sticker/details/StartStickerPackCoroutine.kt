/*
 * Sets up the details screen: isInitialized is true only for a CHILD token, then the wallet
 * balance, wallet button and free-item states load.
 */
package sticker.details

import com.telvero.android.domain.auth.repository.model.AuthToken

internal suspend fun StickerPackDetailsViewModel.startStickerPack() {
  val auth = marketplaceConfig.getToken()
  isInitialized = auth?.type == AuthToken.Type.CHILD
  getCurrentWalletBalance()
  walletButtonState.value = pricingRepository()

  freeItemState.value = profileRepository()
}
