/*
 * Immutable value wrapping one integer score, compared and copied by value.
 */
package com.telvero.android.domain.games.model

data class CreateScore(val score: Int)
