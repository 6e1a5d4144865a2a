package app.companion2

import analytics2.PathFollowStopSuspend
import app.analytics2.AnalyticsValue
import app.marketplace.item.Command
import kotlinx.coroutines.withContext

@Suppress("MemberVisibilityCanBePrivate")
class SendPathFollowStopAnalytics(
   private val viewModel: CompanionDetailsViewModel,
   private val pathId: String
) {
   suspend fun send() {
      val analyticsValue = viewModel.analyticsValue ?: return
      // Both prices are null when companionArgs is unset.
      val command = Command.create(
         pricing = viewModel.companionArgs?.pricing,
         finalPrice = viewModel.companionArgs?.finalPrice,
      )
      val analytics = viewModel.repositories.pathStoreAnalytics
      // The label is built on the caller's context, before the dispatcher switch.
      val priceLabel = CompanionDetailsViewModel.priceLabel(viewModel, command)
      // The stop event is tagged with the store source and logged on the analytics dispatcher.
      withContext(analytics.dispatcher()) {
         PathFollowStopSuspend(
            analyticsValue,
            pathId,
            AnalyticsValue.STORE,
            priceLabel,
            analytics
         ).execute()
      }
   }
}
