package com.telvero.android.conversations.profile.update

import ui.clear

/**
 * Callback that clears the view model's field event when invoked.
 */
class InformationFieldClearAction(
    val fragment: InformationFieldUpdateFragment
) : Function0<Unit> {
    override fun invoke() {
        with(fragment) {
            viewModel.fieldEvent.clear()
        }
    }
}
