package com.telvero.android.conversations.dummy

import app.analytics2.AnalyticsValue

/** Logs the close action in the companion screen. */
class TrackCompanionCloseAction(private val fragment: DummyCompanionFragment) :
    () -> Unit {
    /**
     * Records analytics only. It neither closes nor navigates.
     */
    override fun invoke() {
        fragment.viewModel.selectProfile(AnalyticsValue.CLOSE_BUTTON)
    }
}
