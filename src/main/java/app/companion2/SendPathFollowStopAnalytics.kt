/*
 * Sends a path-follow-stop analytics event tagged with the store source and a price label, and
 * sends nothing without a kid account. The label comes from a purchased command built from the
 * companion args' pricing and final price, either of which may be null.
 */
package app.companion2

import analytics2.pathFollowStopSuspend
import app.helpers.AppHelpers
import app.analytics2.AnalyticsValue
import kotlinx.coroutines.withContext

@Suppress("MemberVisibilityCanBePrivate")
class SendPathFollowStopAnalytics(
   private val viewModel: CompanionDetailsViewModel,
   private val pathId: String
) {
   suspend fun send() {
      val analyticsValue = viewModel.kidAccount ?: return
      val command = AppHelpers.purchasedCommand(
         viewModel.companionArgs?.pricing,
         viewModel.companionArgs?.finalPrice, null
      )
      val analytics = viewModel.repositories.pathStoreAnalytics
      // priceLabel is called inside with(viewModel), so it can use the view model as its receiver.
      val priceLabel = with(viewModel) { command.priceLabel() }
      withContext(analytics.coroutineContext) {
         analytics.pathFollowStopSuspend(
            analyticsValue,
            pathId,
            AnalyticsValue.STORE,
            priceLabel
         )
      }
   }
}
