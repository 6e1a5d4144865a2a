/*
 * Sends a buy-sticker confirmation through BuyStickerConfirmationLogger, with a user type taken
 * from the current auth token, then fires the view model's dismiss channel.
 */
package sticker.confirmation

import analytics2.BuyStickerConfirmationLogger
import analytics2.InAppPurchaseAnalyticsInteractor
import app.analytics2.AnalyticsValue
import app.ui.call
import com.telvero.android.domain.auth.repository.model.AuthToken

class LogIapBuyConfirmation(
    private val viewModel: StickerConfirmationViewModel
) {
    suspend fun run() {
        val token = viewModel.authTokenProvider.getToken()
        val analyticsRepository: InAppPurchaseAnalyticsInteractor = viewModel.analyticsRepository
        val userType = AnalyticsValue.USER_TYPE_ADULT
        // Adult tokens log as adult and child tokens as child. A null token or any other type
        // returns early, so nothing is logged and the dialog stays open.
        when (token?.type) {
            AuthToken.Type.ADULT -> {
                BuyStickerConfirmationLogger(analyticsRepository,
                    userType
                ).log()
            }
            AuthToken.Type.CHILD -> BuyStickerConfirmationLogger(analyticsRepository,
                AnalyticsValue.USER_TYPE_CHILD
            ).log()
            else -> return
        }
        viewModel.dismissChannel.call()
    }
}
