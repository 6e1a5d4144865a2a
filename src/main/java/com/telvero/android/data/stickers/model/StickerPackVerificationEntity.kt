/*
 * Carries a sticker pack purchase's sku and platform, with nullable transaction id and receipt.
 */
package com.telvero.android.data.stickers.model

data class StickerPackVerificationEntity(
    val sku: String,
    val transactionId: String?,
    val transactionReceipt: String?,
    val purchasedPlatform: String
)
