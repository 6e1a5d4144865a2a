package com.telvero.android.domain.stickers.model

import l2.b.a.p

/**
 * PackPurchaseRequest: request for a sticker pack purchase, with the time it was made and the time it expires.
 */
data class PackPurchaseRequest(
    val requestedAt: p,
    val expiresAt: p
)
