package com.telvero.android.conversations.profile.update

import ui.clear

/**
 * Callback that clears the view model's dismiss event when invoked; its observer closes the editor.
 */
class BirthdateClearAction(
    val fragment: BirthdateFieldUpdateFragment
) : Function0<Unit> {
    override fun invoke() {
        with(fragment) {
            viewModel.dismissEvent.clear()
        }
    }
}
