package conversations

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import com.telvero.android.domain.auth.repository.model.AuthToken

/**
 * Use case that logs a home-screen view event including the user type.
 *
 * Responsibilities:
 *  - Emits [AnalyticsEvent.SCREEN_VIEW] with:
 *      - [AnalyticsParam.SCREEN_NAME] = provided [screenName]
 *      - [AnalyticsParam.USER_TYPE] = lowercase string of the current [AuthToken] type
 *
 * @property viewModel The view model providing analytics and auth token access.
 * @property screenName Screen name to attribute the view to.
 */
class LogHomeScreenAnalytics(
    private val viewModel: ConversationsViewModel,
    private val screenName: String
) {
    suspend operator fun invoke() {
        // With no auth token, toString on the null type gives "null", so USER_TYPE is sent as the
        // text "null". lowercase() does not depend on the device locale.
        viewModel.analytics.sendEventWithParams(
            AnalyticsEvent.SCREEN_VIEW,
            listOf(
                Pair(AnalyticsParam.SCREEN_NAME, screenName),
                Pair(
                    AnalyticsParam.USER_TYPE,
                    viewModel.authToken
                        ?.type
                        .toString()
                        .lowercase()
                )
            )
        )
    }
}
