/*
 * Sends the sticker purchase confirmation event, tagged with the user type value that was fixed
 * when this logger was built.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue

class BuyStickerConfirmationLogger(
  private val interactor: InAppPurchaseAnalyticsInteractor,
  private val userType: AnalyticsValue
) {

  suspend fun log() {
    interactor.analytics.sendEventWithUserType(
      AnalyticsEvent.IAP_BUY_STICKER_CONFIRMATION,
      AnalyticsParam.USER_TYPE,
      userType
    )
  }
}
