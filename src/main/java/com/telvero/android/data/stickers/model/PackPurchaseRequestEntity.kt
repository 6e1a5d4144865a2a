/*
 * Holds a sticker pack purchase request's two timestamps as strings and converts them into the
 * domain model's zoned date-times.
 */
package com.telvero.android.data.stickers.model

import com.telvero.android.domain.stickers.model.PackPurchaseRequest
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Maps to `com.telvero.android.domain.stickers.model.PackPurchaseRequest`
 */
data class PackPurchaseRequestEntity(
    val requestedAt: String,
    val expiresAt: String
) {
    /**
     * Each string must be in ISO zoned form, or ZonedDateTime.parse throws and no fallback is
     * used.
     */
    fun toModel() = PackPurchaseRequest(
        requestedAt = ZonedDateTime.parse(requestedAt, DateTimeFormatter.ISO_ZONED_DATE_TIME),
        expiresAt = ZonedDateTime.parse(expiresAt, DateTimeFormatter.ISO_ZONED_DATE_TIME)
    )
}
