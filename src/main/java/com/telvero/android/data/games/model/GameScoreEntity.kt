/*
 * Turns a score record with text timestamps into the domain GameScore, parsing both timestamps as
 * ISO zoned date-times.
 */
package com.telvero.android.data.games.model

import com.telvero.android.domain.games.model.GameScore

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

data class GameScoreEntity(
    val id: Int,
    val score: Int,
    val userID: Int,
    val createdAt: String,
    val updatedAt: String
) {
    /**
     * Parsing throws if either timestamp lacks ISO zoned form, so one bad value fails the whole
     * score.
     */
    fun toModel() =
        GameScore(
            id = id,
            score = score,
            userID = userID,
            createdAt = ZonedDateTime.parse(createdAt, DateTimeFormatter.ISO_ZONED_DATE_TIME),
            updatedAt = ZonedDateTime.parse(updatedAt, DateTimeFormatter.ISO_ZONED_DATE_TIME)
        )
}
