/*
 * Callback that, when invoked, finishes the activity hosting the given dialog.
 */
package com.telvero.android.games

import app.games.GameSessionCompletedDialog

internal class FinishFragmentAction(private val fragment: GameSessionCompletedDialog) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().finish()
    }
}
