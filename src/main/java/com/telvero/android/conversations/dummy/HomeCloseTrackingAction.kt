/*
 * Reports a home-screen close tap by passing CLOSE_BUTTON to sendBlockerAddButtonAnalytics, with
 * no navigation.
 */
package com.telvero.android.conversations.dummy

import app.analytics2.AnalyticsValue

class HomeCloseTrackingAction(
    private val fragment: DummyHomeFragment
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.sendBlockerAddButtonAnalytics(AnalyticsValue.CLOSE_BUTTON)
    }
}
