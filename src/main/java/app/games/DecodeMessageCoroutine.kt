/*
 * Decodes a raw game message synchronously and stores the matching SessionState in uiState, with a
 * decode failure becoming Error.
 */
package app.games

import com.telvero.android.domain.Resource
import app.session.SessionState
import app.util2.getErrorMessage

internal fun DecodeMessageCoroutine(viewModel: GameViewModel, rawMessage: String) {
  viewModel.uiState.value = viewModel.gameRepository.decodeMessage(rawMessage).let {
    when (it) {
      is Resource.Success -> {
        val message = it.value
        // Unrecognised names fall through to Paused, and a sessionCompleted message without a
        // value reports a score of 0.
        when (message.name) {
          "loaded" -> SessionState.Loading
          "sessionRegistered" -> SessionState.Cancelled
          "sessionCompleted" -> SessionState.SessionCompleted(
            message.value ?: 0
          )
          "closed" -> SessionState.Idle
          else -> SessionState.Paused
        }
      }
      else -> SessionState.Error(it.getErrorMessage())
    }
  }
}
