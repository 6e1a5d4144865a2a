/*
 * Holds one request awaiting approval, with its timestamps as strings. It turns them into a domain
 * PurchaseRequestForApproval by parsing the times and mapping the nested requester and pack.
 */
package com.telvero.android.data.billing.model

import com.telvero.android.domain.billing.model.PurchaseRequestForApproval
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

data class PurchaseRequestForApprovalEntity(
    val id: Int,
    val requestedAt: String,
    val expiresAt: String,
    val kid: RequesterEntity,
    val stickerPack: RequestedStickerPackEntity
) {
    fun toModel(): PurchaseRequestForApproval {
        return PurchaseRequestForApproval(
            id = id,
            requestedAt = ZonedDateTime.parse(requestedAt, DateTimeFormatter.ISO_ZONED_DATE_TIME),
            expiresAt = ZonedDateTime.parse(expiresAt, DateTimeFormatter.ISO_ZONED_DATE_TIME),
            kid = kid.toModel(),
            stickerPack = stickerPack.toModel(),
        )
    }
}
