/*
 * Pairs a list of integer targets with one integer amount for a currency transfer.
 */
package com.telvero.android.domain.wallet.model

data class CurrencyTransferPayload(
    val targets: List<Int>,
    val amount: Int
)
