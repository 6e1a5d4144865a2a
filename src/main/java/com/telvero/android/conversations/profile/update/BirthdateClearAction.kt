package com.telvero.android.conversations.profile.update

import ui.clear

/**
 * Callback that clears the view model's birthdate event when invoked.
 */
class BirthdateClearAction(
    val fragment: BirthdateFieldUpdateFragment
) : Function0<Unit> {
    override fun invoke() {
        with(fragment) {
            viewModel.clearBirthdateEvent.clear()
        }
    }
}
