/*
 * Sends the game-played event, then submits the score and writes each result from the repository
 * flow into the view model's uiState. Only the upstream submitScore work moves to the navigator's
 * IO dispatcher; the collector still runs in the caller's context. A success fires a sync payload
 * before the state becomes Started.
 */
package app.games

import androidx.lifecycle.viewModelScope
import com.telvero.android.domain.Resource
import com.telvero.android.domain.games.model.CreateScore
import com.telvero.android.domain.games.model.GameScore
import com.telvero.android.navigation.GameArgs
import app.session.SessionState
import app.storage.prefs.NotificationEventType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.util2.getErrorMessage

internal suspend fun CreateGameScoreCoroutine(
  viewModel: GameViewModel,
  gameArgs: GameArgs,
  score: Int
) {
  viewModel.sendGamePlayedEvent(gameArgs)
  val data = CreateScore(score)
  // The score is keyed by the game session id, whereas session creation targets the conversation
  // id.
  viewModel.gameRepository.submitScore(gameArgs.gameSessionId, data)
    .flowOn(viewModel.navigator.ioDispatcher)
    .collect(CreateGameScoreCollector(viewModel))
}

private class CreateGameScoreCollector(private val viewModel: GameViewModel) :
  FlowCollector<Resource<Any>> {
  override suspend fun emit(value: Resource<Any>) {
    // Each emission replaces uiState, so the last resource the flow emits wins, and any
    // non-Success resource becomes an Error with its message.
    viewModel.uiState.value = when (value) {
      is Resource.Success -> {
        viewModel.prefs.repository.sendSyncPayload(NotificationEventType.NEW_MESSAGE, emptyMap())
        SessionState.Started
      }
      else -> SessionState.Error(value.getErrorMessage())
    }
  }
}
