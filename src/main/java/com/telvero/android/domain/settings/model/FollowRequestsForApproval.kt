/*
 * Holds one follow request awaiting approval: its id, when it was requested and expires, the
 * Requester, and the companion asked for.
 */
package com.telvero.android.domain.settings.model

import com.telvero.android.domain.common.model.Requester
import org.threeten.bp.ZonedDateTime

data class FollowRequestsForApproval(
    val id: Int,
    val requestedAt: ZonedDateTime,
    val expiresAt: ZonedDateTime,
    val kid: Requester,
    val companion: RequestedCompanion
)
