/*
 * A pending sticker-pack purchase request, recording which kid asked, for which pack, and its
 * request and expiry times.
 */
package com.telvero.android.domain.billing.model

import com.telvero.android.domain.common.model.Requester
import org.threeten.bp.ZonedDateTime

data class PurchaseRequestForApproval(
    val id: Int,
    val requestedAt: ZonedDateTime,
    val expiresAt: ZonedDateTime,
    val kid: Requester,
    val stickerPack: RequestedStickerPack
)
