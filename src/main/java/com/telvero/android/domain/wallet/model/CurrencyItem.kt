/*
 * Immutable value holding one currency item's id, sku, name and integer amount.
 */
package com.telvero.android.domain.wallet.model

data class CurrencyItem(
    val id: String,
    val sku: String,
    val name: String,
    val amount: Int
)
