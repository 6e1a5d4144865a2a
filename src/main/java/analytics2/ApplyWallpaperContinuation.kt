/*
 * Reports a wallpaper being applied, as a suspend lambda over a CoroutineScope: it fetches the
 * user type from the interactor, maps the single-chat flag to a chat type, and sends user type,
 * wallpaper name and chat type through the interactor's tracker.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue
import kotlinx.coroutines.CoroutineScope

internal class ApplyWallpaperContinuation(
  val interactor: WallpaperAnalyticsInteractor,
  val wallpaperName: String,
  val isSingleChat: Boolean
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
      val tracker = this.interactor.analytics
      val event: AnalyticsEvent = AnalyticsEvent.WALLPAPER_APPLY
      // Suspends until the user type is known, so the event is only sent afterwards.
      val userType: AnalyticsValue = this.interactor.getUserType()
      var chatType: AnalyticsValue
      if (this.isSingleChat) {
         chatType = AnalyticsValue.CHAT_TYPE_SINGLE
      } else {
         chatType = AnalyticsValue.CHAT_TYPE_GROUP
      }

      val params = listOf(
         AnalyticsParam.USER_TYPE to userType,
         AnalyticsParam.WALLPAPER_NAME to this.wallpaperName,
         AnalyticsParam.CHAT_TYPE to chatType
      )
      tracker.sendEventWithParams(event, params)
  }
}
