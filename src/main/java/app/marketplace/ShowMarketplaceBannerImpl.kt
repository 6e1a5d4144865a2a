/*
 * Builds the marketplace banner from the current account and its payment profile, all on the
 * default dispatcher. A non-Success account yields null. Kid accounts and paid tiers get a banner
 * with no price; only free non-kid accounts look up subscription products to find an entry price.
 */
package app.marketplace

import domain.auth.interactor.GetCurrentAccountInteractor
import app.storeproduct.interactor.GetSubscriptionProducts
import app.storeproduct.interactor.SubscriptionProductsFlow
import app.videocall2.DispatcherHolder
import app.wallet.PaymentProfileSource
import com.telvero.android.domain.Resource
import com.telvero.android.domain.marketplace.model.MarketplaceBanner
import com.telvero.android.domain.marketplace.model.SubscriptionTier
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class ShowMarketplaceBannerImpl(
  val accountRepository: GetCurrentAccountInteractor,
  val subscriptionRepository: PaymentProfileSource,
  val bannerPreferences: GetSubscriptionProducts,
  val dispatcherProvider: DispatcherHolder
): MarketplaceBannerSource {
  override suspend operator fun invoke() = withContext(dispatcherProvider.defaultDispatcher) {
    val account = accountRepository.getCurrentAccount(refresh = false)
      .let { it as? Resource.Success }?.value ?: return@withContext null
    val fallback = SubscriptionTier.FREE.ordinal
    val resource = subscriptionRepository.paymentProfile().flowOn(
      dispatcherProvider.defaultDispatcher
    ).first()
    // Elvis binds tighter than ==, so a missing tier or non-Success profile becomes FREE's ordinal
    // and counts as free.
    val isFree = resource.let { it as? Resource.Success }?.value?.subscriptionTier
      ?: fallback == fallback
    // A free kid account gets shouldShow true without a price, and a paid account gets false.
    // Otherwise the cheapest product by priceAmountMicros gives the price, which stays null on a
    // non-Success result or an empty list.
    if (account.isKid || !isFree) MarketplaceBanner(
      isKid = account.isKid, shouldShow = isFree, entryPlanPrice = null
    )
    else
    MarketplaceBanner(
      isKid = account.isKid,
      shouldShow = true,
      entryPlanPrice = (SubscriptionProductsFlow(
        bannerPreferences.planRepository.repository.fetchBalance(), bannerPreferences
      ).flowOn(dispatcherProvider.defaultDispatcher).first() as? Resource.Success)?.value?.minByOrNull { it.priceAmountMicros }?.price
    )
  }
}
