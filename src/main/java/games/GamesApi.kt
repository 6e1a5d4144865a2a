/*
 * Declares the Retrofit endpoints for listing the user's games, creating a game session and
 * submitting a score. Each method returns an unexecuted Call that the repository runs.
 */
package games

import com.telvero.android.data.games.model.GameScoreEntity
import com.telvero.android.data.games.model.GameSessionEntity
import com.telvero.android.data.games.model.GamesResponseEntity
import com.telvero.android.domain.games.model.CreateScore
import com.telvero.android.domain.games.model.CreateSession
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface GamesApi {
    @GET("v1/marketplace/games/user")
    fun getUserGames(): Call<GamesResponseEntity>

    /**
     * The conversation ID fills the {id} path segment, and the CreateSession payload is serialized
     * as the request body.
     */
    @POST("v1/conversations/{id}/gamesessions")
    fun createGameSession(
        @Path("id") conversationId: Int,
        @Body payload: CreateSession
    ): Call<GameSessionEntity>

    @POST("v1/gamesessions/{id}/gamescores")
    fun createGameScore(
        @Path("id") gameSessionId: Int,
        @Body payload: CreateScore
    ): Call<GameScoreEntity>
}
