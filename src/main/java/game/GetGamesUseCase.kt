/*
 * Exposes the repository's games flow and changes only the dispatcher it runs on.
 */
package game

import app.videocall2.DispatcherHolder
import com.telvero.android.domain.Resource
import games.api.GameRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/**
 * Lists the games, loaded off the main thread.
 */
class GetGamesUseCase(
    private val repository: GameRepository,
    private val dispatchers: DispatcherHolder
) {
    /**
     * flowOn affects only upstream work: the repository's flow runs on the I/O dispatcher, while
     * the collector keeps its own context.
     */
    operator fun invoke(): Flow<Resource<Any>> = repository.getGames().flowOn(dispatchers.ioDispatcher)
}
