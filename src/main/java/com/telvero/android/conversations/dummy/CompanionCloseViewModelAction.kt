/*
 * Reports a companion close-button tap by passing CLOSE_BUTTON to the view model's
 * sendBlockerGifAnalytics, with no navigation.
 */
package com.telvero.android.conversations.dummy

import app.analytics2.AnalyticsValue

class CompanionCloseViewModelAction(
    private val fragment: DummyCompanionFragment
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.sendBlockerGifAnalytics(AnalyticsValue.CLOSE_BUTTON)
    }
}
