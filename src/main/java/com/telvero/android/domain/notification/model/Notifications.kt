/*
 * Wraps a list of Notification records in one value; the list may be empty.
 */
package com.telvero.android.domain.notification.model

data class Notifications(
    val notifications: List<Notification>
)
