/*
 * Records one currency transaction as its id, integer amount and sentAt time kept as a string.
 */
package com.telvero.android.domain.wallet.model

data class CurrencyTransactionItem(
    val id: String,
    val amount: Int,
    val sentAt: String
)
