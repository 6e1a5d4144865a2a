/*
 * Backs the game screen by starting every repository job and analytics report in viewModelScope,
 * so pending work is cancelled when the view model is cleared. Session, score and message calls
 * pass the view model itself to coroutine helpers, giving them its internal repository, prefs and
 * navigator fields. Analytics calls first read the auth token to tag each event with the user's
 * type.
 */
package app.games

import analytics2.ChatAnalyticsInteractor
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue
import app.messaging3.MessageSyncService
import app.session.SessionState
import app.videocall2.DispatcherHolder
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.navigation.GameArgs
import domain.auth.interactor.GetAuthTokenInteractor
import kotlinx.coroutines.launch
import games.api.GameRepository

class GameViewModel(
    internal val gameRepository: GameRepository,
    internal val prefs: MessageSyncService,
    private val authRepository: GetAuthTokenInteractor,
    private val analyticsTracker: ChatAnalyticsInteractor,
    val navigator: DispatcherHolder
) :
    ViewModel() {

    val uiState = MutableLiveData<SessionState>()

    fun logGameScreenAnalytics(screenNameArg: String) {
        viewModelScope.launch {
            // A missing token is reported as "null"
            val s = authRepository.getToken()?.type.toString().lowercase()
            analyticsTracker.logScreenView(screenNameArg, s)
        }
    }

    // GameFragment's calls: each runs its job in viewModelScope.
    fun createGameSession(gameArgs: GameArgs, sessionCount: Int) =
        viewModelScope.launch { CreateGameSessionCoroutine(this@GameViewModel, gameArgs, sessionCount) }

    /**
     * Like createGameSession, this returns the launched Job, so the caller can join or cancel it.
     */
    fun createGameScore(gameArgs: GameArgs, score: Int) =
        viewModelScope.launch { CreateGameScoreCoroutine(this@GameViewModel, gameArgs, score) }

    fun decodeMessage(message: String) =
        viewModelScope.launch { DecodeMessageCoroutine(this@GameViewModel, message) }

    fun sendGamePlayedEvent(gameArgs: GameArgs) {
        viewModelScope.launch {
            // The token is read again on every event rather than cached, so a change of account is
            // reflected in the next report.
            val userType = resolveUserType()
            val params = arrayListOf<Pair<AnalyticsParam, Any>>(
                AnalyticsParam.GAME_NAME to gameArgs.analyticsId,
                AnalyticsParam.USER_TYPE to userType,
            )
            // A group game sends GAME_PLAYED_GROUP with the same two params a non-group game sends
            // under GAME_PLAYED.
            val event = if (gameArgs.isGroupGame)
                AnalyticsEvent.GAME_PLAYED_GROUP
            else
                AnalyticsEvent.GAME_PLAYED

            analyticsTracker.eventLogger.sendEventWithParams(event, params)
        }
    }

    fun sendGameSentEvent(gameArgs: GameArgs) {
        viewModelScope.launch {
            val userType = resolveUserType()
            val params = arrayListOf(
                AnalyticsParam.GAME_NAME to gameArgs.analyticsId,
                AnalyticsParam.USER_TYPE to userType,
            )
            // Same choice as in sendGamePlayedEvent: group games report GAME_SENT_GROUP, all
            // others GAME_SENT.
            val event = if (gameArgs.isGroupGame)
                AnalyticsEvent.GAME_SENT_GROUP
            else
                AnalyticsEvent.GAME_SENT

            analyticsTracker.eventLogger.sendEventWithParams(event, params)
        }
    }

    /**
     * Only an ADULT token yields the adult value; any other type, and a missing token, are
     * reported as child.
     */
    internal suspend fun resolveUserType(): AnalyticsValue {
        val authToken = authRepository.getToken()

        return if (authToken?.type == AuthToken.Type.ADULT) {
            AnalyticsValue.USER_TYPE_ADULT
        } else {
            AnalyticsValue.USER_TYPE_CHILD
        }
    }


}
