/*
 * Abstract base that makes subclasses expose an integer id and a nullable zoned timestamp.
 */
package com.telvero.android.domain.messaging.model

import org.threeten.bp.ZonedDateTime

abstract class ChatMessage {
    abstract val id: Int
    abstract val rawTime: ZonedDateTime?
}
