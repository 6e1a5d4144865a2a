/*
 * Represents one pending follow request awaiting approval and converts it to the domain
 * FollowRequestsForApproval, parsing both timestamps and mapping the requester through its own
 * toModel.
 */
package com.telvero.android.data.settings.model

import com.telvero.android.data.billing.model.RequesterEntity
import com.telvero.android.domain.settings.model.FollowRequestsForApproval
import com.telvero.android.domain.settings.model.RequestedCompanion
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

data class FollowRequestForApprovalEntity(
  val id: Int,
  val requestedAt: String,
  val expiresAt: String,
  val kid: RequesterEntity,
  val companion: RequestedCompanion,
) {
  /**
   * map this entity to its model.
   */
  fun toModel(): FollowRequestsForApproval {
    // Both timestamps must be ISO zoned date-times with an offset, or parse throws and the whole
    // conversion fails. companion is already a domain type, so it passes through as is.
    return FollowRequestsForApproval(
      id,
      requestedAt = ZonedDateTime.parse(requestedAt, DateTimeFormatter.ISO_ZONED_DATE_TIME),
      expiresAt = ZonedDateTime.parse(expiresAt, DateTimeFormatter.ISO_ZONED_DATE_TIME),
      kid = kid.toModel(), companion = companion
    )
  }
}
