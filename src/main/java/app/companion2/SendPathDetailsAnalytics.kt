/*
 * Logs a path-details view event for the current kid account, on the analytics object's own
 * coroutine context. Nothing is sent when kidAccount is null.
 */
package app.companion2

import analytics2.LogPathDetailsView
import kotlinx.coroutines.withContext

@Suppress("MemberVisibilityCanBePrivate")
class SendPathDetailsAnalytics(
   private val viewModel: CompanionDetailsViewModel,
   private val pathId: String
) {
   suspend fun send() {
      val analyticsValue = viewModel.kidAccount ?: return
      val analytics = viewModel.repositories.pathStoreAnalytics
      withContext(analytics.coroutineContext) {
         LogPathDetailsView(
            analytics,
            analyticsValue,
            pathId
         ).invoke()
      }
   }
}
