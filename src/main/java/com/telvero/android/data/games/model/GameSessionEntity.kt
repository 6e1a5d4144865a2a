/*
 * Turns a game session from the data layer into the domain GameSession, parsing both timestamp
 * strings and converting each nested score and the game through their own toModel methods.
 */
package com.telvero.android.data.games.model

import com.telvero.android.domain.games.model.GameSession
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

data class GameSessionEntity(
    val id: Int,
    val count: Int,
    val gameID: String,
    val createdAt: String,
    val updatedAt: String,
    val gamescores: List<GameScoreEntity>,
    val game: GameEntity
) {
    /**
     * Both timestamps must be full ISO zoned date-times; any other form makes parse throw, so the
     * whole conversion fails.
     */
    fun toModel(): GameSession =
        GameSession(
            id = id,
            count = count,
            gameID = gameID,
            createdAt = ZonedDateTime.parse(createdAt, DateTimeFormatter.ISO_ZONED_DATE_TIME),
            updatedAt = ZonedDateTime.parse(updatedAt, DateTimeFormatter.ISO_ZONED_DATE_TIME),
            gamescores = gamescores.map { it.toModel() },
            game = game.toModel()
        )
}
