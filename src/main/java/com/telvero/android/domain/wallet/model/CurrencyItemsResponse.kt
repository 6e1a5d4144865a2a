/*
 * Holds a list of CurrencyItem values together as one response object.
 */
package com.telvero.android.domain.wallet.model

data class CurrencyItemsResponse(
    val currencyItems: List<CurrencyItem>
)
