/*
 * Holds one purchase's receipt and order data; platform defaults to "android", skipValidation to
 * false.
 */
package com.telvero.android.domain.wallet.model

data class PurchaseVerification(
    val amazonUserId: String?,
    val orderId: String,
    val receiptStr: String,
    val sku: String,
    val price: String,
    val currencyCode: String,
    val platform: String = "android",
    val skipValidation: Boolean = false
)
