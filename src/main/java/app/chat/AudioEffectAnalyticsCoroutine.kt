/*
 * Sends one analytics event for an audio effect, tagged with the effect name and with the user
 * type taken from the current auth token.
 */
package app.chat

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue
import com.telvero.android.domain.auth.repository.model.AuthToken

class AudioEffectAnalyticsCoroutine(
    private val audioViewModel: AudioViewModel,
    private val effectName: String,
    private val analyticsEvent: AnalyticsEvent
) {
    suspend fun run() {
        val token = audioViewModel.authRepository.getToken()
        // Maps the token type to an analytics user type; a missing token or any other type sends
        // null as USER_TYPE.
        val userType = when (token?.type) {
            AuthToken.Type.ADULT -> AnalyticsValue.USER_TYPE_ADULT
            AuthToken.Type.CHILD -> AnalyticsValue.USER_TYPE_CHILD
            else -> null
        }
        audioViewModel.analyticsTracker.sendEventWithParams(
            event = analyticsEvent,
            param = arrayListOf(
                AnalyticsParam.EFFECT_NAME to effectName,
                AnalyticsParam.USER_TYPE to userType
            )
        )
    }
}
