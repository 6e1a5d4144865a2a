/*
 * Builds a CompanionStickerUnlockContinuation for a companion sticker unlock, with an analytics
 * user type taken from the current auth token. It then fires the view model's dismiss channel to
 * close the confirmation screen. The account lookup runs before the token is checked.
 */
package sticker.confirmation

import analytics2.CompanionStickerUnlockContinuation
import app.analytics2.AnalyticsValue
import app.ui.call
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AuthToken

class LogCompanionStickerUnlockEvent(
        private val viewModel: StickerConfirmationViewModel,
        private val eventSource: String
) {
    suspend fun run() {
        with(viewModel) {
            val account = accountProvider.getCurrentAccount(
                    refresh = false
            )
            // If the account result is not a success, the screen is dismissed at once and no
            // continuation is built.
            if (account !is Resource.Success) {
                dismissChannel.call()
                return
            }
            val userType = AnalyticsValue.USER_TYPE_ADULT
            when (authTokenProvider.getToken()?.type) {
                AuthToken.Type.ADULT -> {
                    CompanionStickerUnlockContinuation(analyticsRepository,
                            userType,
                            eventSource
                    )
                }
                // A child token is reported as dummy when the account is flagged dummy and as
                // child otherwise. A missing token or any other type returns without dismissing.
                AuthToken.Type.CHILD -> {
                    CompanionStickerUnlockContinuation(analyticsRepository,
                            if (account.value.isDummy) AnalyticsValue.USER_TYPE_DUMMY else AnalyticsValue.USER_TYPE_CHILD,
                            eventSource
                    )
                }
                else -> return
            }
            dismissChannel.call()
        }
    }
}
