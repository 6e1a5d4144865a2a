/*
 * Converts the raw expiry timestamp into display strings for ItemRequest: the expiry's weekday and
 * 12-hour time in the device zone, plus today's weekday.
 */
package com.telvero.android.data.common.model

import com.telvero.android.domain.common.model.ItemRequest
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

/**
 * Full weekday name, formatted with Locale.ROOT.
 */
private const val PATTERN = "EEEE"

data class ItemRequestEntity(
    val requestedAt: String,
    val expiresAt: String)
{
    fun toModel(): ItemRequest
    {
        // Parsing throws DateTimeParseException unless expiresAt is an ISO zoned date-time.
        val expiredAt = ZonedDateTime
            .parse(expiresAt, DateTimeFormatter.ISO_ZONED_DATE_TIME)
            .withZoneSameInstant(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern(PATTERN, Locale.ROOT))

        val nowAt = ZonedDateTime
            .now()
            .withZoneSameInstant(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern(PATTERN, Locale.ROOT))

        val expiredAt2 = ZonedDateTime
            .parse(expiresAt, DateTimeFormatter.ISO_ZONED_DATE_TIME)
            .withZoneSameInstant(ZoneId.systemDefault())

        // Default-locale 12-hour clock, so 14:05 local time becomes 02:05 PM.
        val expiresAtTime = expiredAt2.format(DateTimeFormatter.ofPattern("hh:mm a"))

        return ItemRequest(
            expiresAt,
            expiredAt,
            nowAt,
            expiresAtTime)
    }
}
