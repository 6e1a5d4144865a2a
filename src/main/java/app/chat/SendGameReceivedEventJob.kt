/*
 * Logs a game-received analytics event with the game's analytics id and the user type; group games
 * use GAME_RECEIVED_GROUP and others use GAME_RECEIVED.
 */
package app.chat

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import com.telvero.android.navigation.GameArgs

internal class SendGameReceivedEventJob(
    private val viewModel: ChatViewModel,
    private val args: GameArgs,
) {

    suspend fun execute() {
        val userType = viewModel.userType

        val params = arrayListOf(
            AnalyticsParam.GAME_NAME to args.analyticsId,
            AnalyticsParam.USER_TYPE to userType,
        )

        // Only isGroupGame picks the event; the params list is the same for both.
        val event = when {
            args.isGroupGame -> AnalyticsEvent.GAME_RECEIVED_GROUP
            else -> AnalyticsEvent.GAME_RECEIVED
        }

        viewModel.analyticsInteractor.eventLogger.sendEventWithParams(event, params)
    }
}
