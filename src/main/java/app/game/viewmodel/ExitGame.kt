/*
 * Clears the selected player first, then resets the UI state to GameResult.Empty.
 */
package app.game.viewmodel

class ExitGame(
    private val viewModel: PpiGameViewModel
) {
    suspend fun run() {
        viewModel.selectedPlayer.clearSelectedPlayer()
        viewModel.uiState.setValue(GameResult.Empty)
    }
}
