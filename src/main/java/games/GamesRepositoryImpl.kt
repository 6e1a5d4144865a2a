/*
 * Implements the game repository on top of GamesApi. Each network method wraps one API call in a
 * flow that emits a single Resource: the call goes through executeRequest, and mapSuccess converts
 * a success with the matching mapper object. decodeMessage parses text posted by a game page into
 * a JSBridgeGameMessage and makes no network call.
 */
package games

import app.util2.executeRequest
import com.telvero.android.data.games.model.GameScoreEntity
import com.telvero.android.data.games.model.GameSessionEntity
import com.telvero.android.data.games.model.GamesResponseEntity
import com.telvero.android.domain.Resource
import com.telvero.android.domain.games.model.CreateScore
import com.telvero.android.domain.games.model.CreateSession
import com.telvero.android.domain.games.model.JSBridgeGameMessage
import games.api.GameRepository
import kotlinx.coroutines.flow.flow
import org.json.JSONException
import org.json.JSONObject

class GamesRepositoryImpl(private val api: GamesApi) : GameRepository {
    /**
     * The flow builder is cold, so no request is sent until the flow is collected, and each
     * collection sends a new request.
     */
    override fun getGames() = flow<Resource<Any>> {
        emit(executeRequest(api::getUserGames).mapSuccess(GamesResponseMapper))
    }

    override fun createSession(conversationId: Int, session: CreateSession) = flow<Resource<Any>> {
        emit(executeRequest { api.createGameSession(conversationId, session) }.mapSuccess(GameSessionMapper))
    }

    override fun submitScore(gameSessionId: Int, score: CreateScore) = flow<Resource<Any>> {
        emit(executeRequest { api.createGameScore(gameSessionId, score) }.mapSuccess(GameScoreMapper))
    }

    /**
     * The page posts {"name": ..., "value": ..., "content": ...}; a message that is no JSON object
     * or has no name is an error.
     */
    override fun decodeMessage(message: String): Resource<JSBridgeGameMessage> = try {
        // getString throws when name is missing, and getInt throws when value is not numeric, so
        // both cases reach the catch below. An absent or JSON-null value or content becomes null
        // instead.
        val json = JSONObject(message)
        Resource.Success(
            JSBridgeGameMessage(
                json.getString("name"),
                if (json.has("value") && !json.isNull("value")) json.getInt("value") else null,
                if (json.has("content") && !json.isNull("content")) json.getString("content") else null
            )
        )
    } catch (e: JSONException) {
        // Any parse failure becomes an ApiError with code 400 and the parser's message.
        Resource.ApiError(400, e.message)
    }
}

/**
 * Each mapper calls toModel and widens the result to Any, so it fits the Resource<Any> flows
 * above.
 */
internal object GamesResponseMapper : (GamesResponseEntity) -> Any {
    override fun invoke(entity: GamesResponseEntity) = entity.toModel()
}

internal object GameSessionMapper : (GameSessionEntity) -> Any {
    override fun invoke(entity: GameSessionEntity) = entity.toModel()
}

internal object GameScoreMapper : (GameScoreEntity) -> Any {
    override fun invoke(entity: GameScoreEntity) = entity.toModel()
}
