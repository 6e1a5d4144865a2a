package sticker.confirmation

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
                    isRetry = false
            )
            // Without an account nothing is logged, but the dialog is still dismissed.
            if (account !is Resource.Success) {
                dismissChannel.call()
                return
            }
            val userType = AnalyticsValue.USER_TYPE_ADULT
            when (authTokenProvider.getToken()?.type) {
                AuthToken.Type.ADULT -> {
                    analyticsRepository.companionStickerUnlock(
                            userType,
                            eventSource
                    )
                }
                AuthToken.Type.CHILD -> {
                    analyticsRepository.companionStickerUnlock(
                            if (account.value.isDummy()) AnalyticsValue.USER_TYPE_DUMMY else AnalyticsValue.USER_TYPE_CHILD,
                            eventSource
                    )
                }
                else -> return
            }
            dismissChannel.call()
        }
    }
}
