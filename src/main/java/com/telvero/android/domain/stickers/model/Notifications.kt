/*
 * Wraps a list of Notification records as one value.
 */
package com.telvero.android.domain.stickers.model

data class Notifications(
    val notifications: List<Notification>
)
