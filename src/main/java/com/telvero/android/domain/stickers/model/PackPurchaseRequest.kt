package com.telvero.android.domain.stickers.model

import org.threeten.bp.ZonedDateTime

/**
 * PackPurchaseRequest: request for a sticker pack purchase, with the time it was made and the time it expires.
 */
data class PackPurchaseRequest(
    val requestedAt: ZonedDateTime,
    val expiresAt: ZonedDateTime
)
