/*
 * Extension that copies a domain StickerPackVerification into its entity; JvmName sets the Java
 * class name.
 */
@file:JvmName("StickerPackVerificationEntityKt")

package com.telvero.android.data.stickers.model

import com.telvero.android.domain.stickers.model.StickerPackVerification

fun StickerPackVerification.toEntity(): StickerPackVerificationEntity {
    // Positional arguments must keep the entity's field order.
    return StickerPackVerificationEntity(
        sku,
        transactionId,
        transactionReceipt,
        purchasedPlatform
    )
}
