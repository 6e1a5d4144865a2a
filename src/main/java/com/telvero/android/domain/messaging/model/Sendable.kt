/*
 * Extends Ownable with send state: a display time, an optional send timestamp, failed and sending
 * flags, and a local file path.
 */
package com.telvero.android.domain.messaging.model

import org.threeten.bp.ZonedDateTime

interface Sendable: Ownable {
    val time: String
    val sendingTime: ZonedDateTime?
    val isFailed: Boolean
    val isSending: Boolean
    val localFilePath: String?
    val afterMessageId: Int?

}
