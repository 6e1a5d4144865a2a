/*
 * Converts a currency request from its wire form into a RequestedCurrency domain model. It parses
 * the two timestamp strings and hands the requester and the optional linked item to their own
 * toModel mappers.
 */
package com.telvero.android.data.wallet.model

import com.telvero.android.data.billing.model.RequesterEntity
import com.telvero.android.domain.wallet.model.RequestedCurrency
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

data class CurrencyRequestEntity(
    val id: Int,
    val amount: Int,
    val description: String?,
    val requesterID: Int,
    val requestedAt: String,
    val expiresAt: String,
    val kid: RequesterEntity,
    val linkedItem: CurrencyRequestLinkedItemEntity?
) {
    /**
     * Both timestamps must be full ISO zoned date-times. A malformed string, or one with no zone,
     * makes parse throw and fails the whole mapping.
     */
    fun toModel() = RequestedCurrency(
        id = id,
        amount = amount,
        description = description,
        requesterID = requesterID,
        requestedAt = ZonedDateTime.parse(requestedAt, DateTimeFormatter.ISO_ZONED_DATE_TIME),
        expiresAt = ZonedDateTime.parse(expiresAt, DateTimeFormatter.ISO_ZONED_DATE_TIME),
        kid = kid.toModel(),
        linkedItem = linkedItem?.toModel()
    )
}
