/*
 * Callback that records a game for the first selected kid, falling back to id 0 when none is
 * selected.
 */
package com.telvero.android.games

internal class GameSelectionAction(
    private val selectedIds: MutableList<Int>,
    private val fragment: GameFragment,
) :
    () -> Unit {

    override fun invoke() {

        // Get the first selected kid's id.
        val kidId = selectedIds.firstOrNull() ?: 0

        // The user who started the game creates a session; anyone else records a score.
        if (fragment.args.gameArgs.isStartedByCurrentUser) {
            fragment.viewModel.createGameSession(fragment.args.gameArgs, kidId)
        } else {
            fragment.viewModel.createGameScore(fragment.args.gameArgs, kidId)
        }
    }
}
