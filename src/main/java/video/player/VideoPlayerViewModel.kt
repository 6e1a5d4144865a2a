/*
 * Exposes the analytics sender and the auth token interactor that the player's analytics jobs call
 * through.
 */
package video.player

import analytics2.SendAnalyticsEvent
import androidx.lifecycle.ViewModel
import domain.auth.interactor.GetAuthTokenInteractor

class VideoPlayerViewModel(
    val analyticsRepository: SendAnalyticsEvent,
    val authRepository: GetAuthTokenInteractor,
) : ViewModel()
