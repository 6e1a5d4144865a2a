/*
 * Wraps a notification entity list and maps each element to the domain Notifications model,
 * keeping order.
 */
package com.telvero.android.data.stickers.model

import com.telvero.android.domain.notification.model.Notifications

data class NotificationsEntity(
    val notifications: List<NotificationEntity>
){
    fun toModel() = Notifications(
        notifications = notifications.map { it.toModel() }
    )
}
