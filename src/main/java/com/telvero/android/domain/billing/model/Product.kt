/*
 * Purchasable product details: only sku and originalJson are required, and the rest may be null.
 */
package com.telvero.android.domain.billing.model

data class Product(
    val sku: String,
    val type: String?,
    val price: String?,
    val title: String?,
    val description: String?,
    val originalJson: String
)
