/*
 * Sends the game-sent event, then asks the repository to create a game session and writes each
 * result into the view model's uiState. The repository flow runs on the navigator's IO dispatcher,
 * and collection stays in the caller's context. A success fires a sync payload before the UI state
 * is reset.
 */
package app.games

import androidx.lifecycle.viewModelScope
import com.telvero.android.domain.Resource
import com.telvero.android.domain.games.model.CreateSession
import com.telvero.android.domain.games.model.GameSession
import com.telvero.android.navigation.GameArgs
import app.session.SessionState
import app.storage.prefs.NotificationEventType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.util2.getErrorMessage

internal suspend fun CreateGameSessionCoroutine(
  viewModel: GameViewModel,
  gameArgs: GameArgs,
  sessionCount: Int
) {
  viewModel.sendGameSentEvent(gameArgs)
  // The body carries the game id and session count, while the conversation id selects where the
  // session is created.
  val data = CreateSession(gameArgs.gameId, sessionCount)
  viewModel.gameRepository.createSession(gameArgs.conversationId, data)
    .flowOn(viewModel.navigator.ioDispatcher)
    .collect(CreateGameSessionCollector(viewModel))
}

private class CreateGameSessionCollector(private val viewModel: GameViewModel) :
  FlowCollector<Resource<Any>> {
  override suspend fun emit(value: Resource<Any>) {
    viewModel.uiState.value = when (value) {
      is Resource.Success -> {
        viewModel.prefs.repository.sendSyncPayload(NotificationEventType.NEW_MESSAGE, emptyMap())
        // A successful creation resets the state to Empty, unlike score submission, which moves to
        // Started.
        SessionState.Empty
      }
      else -> SessionState.Error(value.getErrorMessage())
    }
  }
}
