package com.telvero.android.wallet.household.model

import org.threeten.bp.ZonedDateTime

/**
 * A row of a household member's coin history: a month header or one transaction.
 */
sealed class HistoryItem {
    abstract val id: String

    data class Date(override val id: String, val label: String) : HistoryItem()

    data class HistoryRecord(
        override val id: String,
        val amount: String,
        val time: ZonedDateTime,
        val label: String,
    ) : HistoryItem()
}
