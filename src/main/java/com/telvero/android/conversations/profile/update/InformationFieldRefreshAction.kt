package com.telvero.android.conversations.profile.update

import ui.clear

    /**
     * Refresh also only clears the view model's finish event, which closes the editor.
     */
    class InformationFieldRefreshAction(
    val fragment: InformationFieldUpdateFragment
) : Function0<Unit> {
    override fun invoke() {
        with(fragment) {
            viewModel.finishEvent.clear()
        }
    }
}
