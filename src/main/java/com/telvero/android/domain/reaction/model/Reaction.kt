/*
 * Records which asset a user put on a message, and when.
 */
package com.telvero.android.domain.reaction.model

import org.threeten.bp.ZonedDateTime

data class Reaction(
    val messageID: Int,
    val userID: Int,
    val assetID: String,
    val assetURL: String?,
    val createdAt: ZonedDateTime,
)
