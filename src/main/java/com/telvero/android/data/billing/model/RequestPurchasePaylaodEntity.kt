/*
 * Maps a domain RequestPurchasePayload to a RequestPurchaseEntity, copying plgIDs and
 * stickerPackID unchanged.
 */
package com.telvero.android.data.billing.model

import com.telvero.android.domain.billing.model.RequestPurchasePayload

fun RequestPurchasePayload.toEntity() :
        RequestPurchaseEntity = RequestPurchaseEntity(
   this.plgIDs,
   this.stickerPackID
)
