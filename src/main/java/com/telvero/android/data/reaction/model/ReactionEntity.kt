/*
 * Holds one reaction on a message from the data layer and converts it to the domain Reaction,
 * turning the text timestamp into a ZonedDateTime.
 */
package com.telvero.android.data.reaction.model

import com.telvero.android.domain.reaction.model.Reaction
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * createdAt must be an ISO zoned date-time with an offset, or toModel throws while parsing.
 */
data class ReactionEntity(
    val messageID: Int,
    val userID: Int,
    val assetID: String,
    val assetURL: String?,
    val createdAt: String,
) {
  /**
   * map this entity to its model.
   */
  fun toModel() =
    Reaction(
      messageID = messageID,
      userID = userID,
      assetID = assetID,
      assetURL = assetURL,
      createdAt = ZonedDateTime.parse(createdAt, DateTimeFormatter.ISO_ZONED_DATE_TIME)
    )
}
