/*
 * Pairs a game with its session id, count, creation and update times, and its scores.
 */
package com.telvero.android.domain.games.model

import org.threeten.bp.ZonedDateTime

data class GameSession(
    val id: Int,
    val count: Int,
    val gameID:String,
    val createdAt: ZonedDateTime,
    val updatedAt:ZonedDateTime,
    val gamescores: List<GameScore>,
    val game: Game
)
