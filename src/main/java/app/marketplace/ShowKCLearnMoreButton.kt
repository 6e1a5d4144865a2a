/*
 * Tells whether the payment profile's subscription tier is the free tier, reading only the first
 * profile emission on the default dispatcher.
 */
package app.marketplace

import app.videocall2.DispatcherHolder
import app.wallet.PaymentProfileSource
import com.telvero.android.domain.Resource
import com.telvero.android.domain.marketplace.model.SubscriptionTier
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class ShowKcLearnMoreButton(
  val subscriptionRepository: PaymentProfileSource,
  val profileProvider: DispatcherHolder
) {
  suspend operator fun invoke() = withContext(profileProvider.defaultDispatcher) {
    val fallback = SubscriptionTier.FREE.ordinal
    val resource = subscriptionRepository.paymentProfile()
      .flowOn(profileProvider.defaultDispatcher)
      .first()
    // A non-Success resource or a missing tier falls back to FREE's ordinal, so those cases also
    // return true.
    val tier = (resource as? Resource.Success)?.value?.subscriptionTier ?: fallback
    tier == fallback
  }
}
