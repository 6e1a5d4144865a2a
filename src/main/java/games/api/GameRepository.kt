package games.api

import com.telvero.android.domain.games.model.CreateScore
import com.telvero.android.domain.games.model.CreateSession
import com.telvero.android.domain.games.model.JSBridgeGameMessage
import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.Flow

/**
 * Game-related operations.
 */
interface GameRepository {
    /** Fetches the available games. */
    fun getGames(): Flow<Resource<Any>>

    /** Creates a new game session. */
    fun createSession(gameId: Int, body: CreateSession): Flow<Resource<Any>>

    /** Submits a game score. */
    fun submitScore(gameId: Int, sessionToken: CreateScore): Flow<Resource<Any>>

    /** Reads a message the game's page posted over the JavaScript bridge. */
    fun decodeMessage(message: String): Resource<JSBridgeGameMessage>
}
