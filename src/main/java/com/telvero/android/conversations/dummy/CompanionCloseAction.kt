/*
 * Reports a close-button tap on the companion screen by calling selectProfile with CLOSE_BUTTON.
 */
package com.telvero.android.conversations.dummy

import app.analytics2.AnalyticsValue

class CompanionCloseAction(
    private val fragment: DummyCompanionFragment
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.selectProfile(AnalyticsValue.CLOSE_BUTTON)
    }
}
