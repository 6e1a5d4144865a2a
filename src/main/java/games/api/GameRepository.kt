package games.api

import com.telvero.android.domain.games.model.CreateScore
import com.telvero.android.domain.games.model.CreateSession
import o50.l0

/**
 * Game-related operations.
 */
interface GameRepository {
    /** Fetches the available games. */
    fun getGames(): l0

    /** Creates a new game session. */
    fun createSession(gameId: Int, body: CreateSession): l0

    /** Submits a game score. */
    fun submitScore(gameId: Int, sessionToken: CreateScore): l0
}
