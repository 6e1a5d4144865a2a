/*
 * A sticker pack purchase request body: one pack ID plus a list of plgIDs.
 */
package com.telvero.android.domain.billing.model

data class RequestPurchasePayload(
    val plgIDs: List<Int>,
    val stickerPackID: Int
)
