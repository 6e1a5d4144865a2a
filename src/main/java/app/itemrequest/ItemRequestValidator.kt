package app.itemrequest

import android.content.Context
import com.telvero.android.R
import com.telvero.android.domain.common.model.ItemRequest
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Rules for a kid's pending request of coins for an item: a new request may be sent only once
 * the previous one has expired.
 */
object ItemRequestValidator {

    /**
     * True once [itemRequest]'s expiry time has passed.
     */
    fun isExpired(itemRequest: ItemRequest): Boolean =
        ZonedDateTime.parse(itemRequest.expiresAt, DateTimeFormatter.ISO_ZONED_DATE_TIME)
            .isBefore(ZonedDateTime.now())

    /**
     * True when a new request may be sent, that is when [itemRequest] has expired.
     */
    fun isValid(itemRequest: ItemRequest): Boolean = isExpired(itemRequest)

    /**
     * When the next request may be sent: the time if the request expires today, else the day.
     */
    fun getDisplayText(itemRequest: ItemRequest, context: Context): String =
        if (itemRequest.expirationDay == itemRequest.currentDay) {
            context.getString(R.string.label_request_more_zoonies_at, itemRequest.expirationTime)
        } else {
            context.getString(R.string.label_request_more_zoonies_on, itemRequest.expirationDay)
        }
}
