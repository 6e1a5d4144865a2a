/*
 * Callback that marks the given notification as read by id through the activity's wallet view
 * model.
 */
package com.telvero.android.marketplace

import com.telvero.android.domain.notification.model.Notification

internal class NotificationDismissAction(
    private val activity: MarketplaceActivity,
    private val notification: Notification,
) : () -> Unit {
    override fun invoke() {
        activity.walletViewModel.markAsRead(
            notification.id,
        )
    }
}
