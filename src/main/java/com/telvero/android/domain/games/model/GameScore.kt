/*
 * One score entry with integer IDs and creation and update timestamps.
 */
package com.telvero.android.domain.games.model

import org.threeten.bp.ZonedDateTime

data class GameScore(
    val id: Int,
    val score: Int,
    val userID: Int,
    val createdAt: ZonedDateTime,
    val updatedAt: ZonedDateTime
)
