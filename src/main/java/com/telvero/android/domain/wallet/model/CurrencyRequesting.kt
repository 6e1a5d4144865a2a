/*
 * Carries a list of integer plgIDs and an integer amount, plus an optional description and an
 * optional marketplace item.
 */
package com.telvero.android.domain.wallet.model

data class CurrencyRequesting(
    val plgIDs: List<Int>,
    val amount: Int,
    val description: String?,
    val marketplaceItem: CurrencyRequestingMarketplaceItem?
)
