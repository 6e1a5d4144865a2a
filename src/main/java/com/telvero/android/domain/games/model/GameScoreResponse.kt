/*
 * Wraps a list of GameScore entries under the property gamescores.
 */
package com.telvero.android.domain.games.model

data class GameScoreResponse(
    val gamescores: List<GameScore>
)
