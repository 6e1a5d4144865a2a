package com.telvero.android.conversations.profile.update

import ui.clear

/**
 * Reset does the same as clear: it clears the finish event, which closes the editor.
 */
class InformationFieldResetAction(
    val fragment: InformationFieldUpdateFragment
) : Function0<Unit> {
    override fun invoke() {
        with(fragment) {
            viewModel.finishEvent.clear()
        }
    }
}
