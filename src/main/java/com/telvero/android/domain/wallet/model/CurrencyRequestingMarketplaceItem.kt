/*
 * Pairs a marketplace item's string id with its string type, for use inside CurrencyRequesting.
 */
package com.telvero.android.domain.wallet.model

data class CurrencyRequestingMarketplaceItem(
    val id: String,
    val type: String
)
