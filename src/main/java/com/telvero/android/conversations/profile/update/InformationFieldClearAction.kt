package com.telvero.android.conversations.profile.update

import ui.clear

/**
 * Callback that clears the view model's finish event when invoked; its observer closes the editor.
 */
class InformationFieldClearAction(
    val fragment: InformationFieldUpdateFragment
) : Function0<Unit> {
    override fun invoke() {
        with(fragment) {
            viewModel.finishEvent.clear()
        }
    }
}
