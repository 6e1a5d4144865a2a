/*
 * Turns a list of game entities into the domain GamesResponse, converting each one in order.
 */
package com.telvero.android.data.games.model

import com.telvero.android.domain.games.model.GamesResponse

data class GamesResponseEntity(
    val games: List<GameEntity>
) {
    fun toModel(): GamesResponse =
        GamesResponse(
            games = games.map { it.toModel() }
        )
}
