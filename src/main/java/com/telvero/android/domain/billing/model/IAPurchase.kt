/*
 * An immutable in-app purchase record that keeps the raw JSON and signature beside its parsed
 * fields, with equality over every field.
 */
package com.telvero.android.domain.billing.model

data class IAPurchase(
    val orderId: String,
    val packageName: String,
    val sku: String,
    val purchaseTime: Long,
    val purchaseToken: String,
    val state: Int,
    val developerPayload: String,
    val acknowledged: Boolean,
    val autoRenewing: Boolean,
    val originalJson: String,
    val signature: String
)
