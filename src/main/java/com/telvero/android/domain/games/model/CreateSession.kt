/*
 * Immutable value pairing a game identifier string with an integer score.
 */
package com.telvero.android.domain.games.model

data class CreateSession(val gameID: String, val score: Int)
