package game

import com.telvero.android.domain.Resource
import com.telvero.android.domain.games.model.CreateSession
import games.api.GameRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * Opens a session of a game and, once the server has opened it, holds the game as the one being
 * played.
 */
class StartGameUseCase(
    private val repository: GameRepository,
    private val holder: GameSessionHolder
) {
    operator fun invoke(gameId: Int, session: CreateSession): Flow<Resource<Any>> =
        repository.createSession(gameId, session).onEach { result ->
            if (result is Resource.Success) holder.gameId = gameId
        }
}
