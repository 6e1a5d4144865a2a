/*
 * Describes a currency request for an amount, with requester id, request and expiry times, an
 * optional description and an optional linked item.
 */
package com.telvero.android.domain.wallet.model

import com.telvero.android.domain.common.model.Requester
import org.threeten.bp.ZonedDateTime

data class RequestedCurrency(
    val id: Int,
    val amount: Int,
    val description: String?,
    val requesterID: Int,
    val requestedAt: ZonedDateTime,
    val expiresAt: ZonedDateTime,
    val kid: Requester,
    val linkedItem: RequestedCurrencyLinkedMarketplaceItem?
)
