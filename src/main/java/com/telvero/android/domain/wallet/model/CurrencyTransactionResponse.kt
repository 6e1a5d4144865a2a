/*
 * Holds a list of CurrencyTransactionItem values together as one response object.
 */
package com.telvero.android.domain.wallet.model

data class CurrencyTransactionResponse(
    val currencyTransactions: List<CurrencyTransactionItem>
)
