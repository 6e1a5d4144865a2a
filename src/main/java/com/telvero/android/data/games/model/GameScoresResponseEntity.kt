/*
 * Wraps the scores list into GameScoreResponse, converting each entry and keeping its order.
 */
package com.telvero.android.data.games.model

import com.telvero.android.domain.games.model.GameScoreResponse

data class GameScoresResponseEntity(
    val gamescores: List<GameScoreEntity>
) {
    fun toModel(): GameScoreResponse =
        GameScoreResponse(gamescores.map {
            it.toModel()
        })
}
