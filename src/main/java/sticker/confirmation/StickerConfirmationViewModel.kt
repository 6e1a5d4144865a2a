/*
 * Holds the token, account and analytics interactors that the Log classes use, plus a single-shot
 * dismiss event that the fragment observes to close itself.
 */
package sticker.confirmation

import analytics2.InAppPurchaseAnalyticsInteractor
import androidx.lifecycle.ViewModel
import app.ui.SingleLiveEvent
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor

class StickerConfirmationViewModel(
    val authTokenProvider: GetAuthTokenInteractor,
    val accountProvider: GetCurrentAccountInteractor,
    val analyticsRepository: InAppPurchaseAnalyticsInteractor
) : ViewModel() {
    val dismissChannel = SingleLiveEvent<Unit>()
}
