/*
 * Wraps a list of Game values in a single object.
 */
package com.telvero.android.domain.games.model

data class GamesResponse(
    val games: List<Game>
)
