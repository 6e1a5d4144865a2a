/*
 * Holds the plgIDs list and stickerPackID of one purchase request.
 */
package com.telvero.android.data.billing.model

data class RequestPurchaseEntity(
    val plgIDs: List<Int>,
    val stickerPackID: Int
)
