/*
 * Reports a companion close-button tap by passing CLOSE_BUTTON to the view model's
 * sendBlockerEmojiAnalytics, with no navigation.
 */
package com.telvero.android.conversations.dummy

import app.analytics2.AnalyticsValue

class CompanionCloseTrackingAction(
    private val fragment: DummyCompanionFragment
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.sendBlockerEmojiAnalytics(AnalyticsValue.CLOSE_BUTTON)
    }
}
