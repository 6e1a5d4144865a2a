/*
 * Holds an SKU purchase-verification request with optional transaction data and a platform that
 * defaults to "Google".
 */
package com.telvero.android.domain.stickers.model

data class StickerPackVerification(
    val sku: String,
    val transactionId: String? = null,
    val transactionReceipt: String? = null,
    val purchasedPlatform: String = "Google"
)
