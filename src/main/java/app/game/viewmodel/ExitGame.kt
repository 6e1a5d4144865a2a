package app.game.viewmodel

class ExitGame(
    private val viewModel: DSBridgeGameViewModel
) {
    suspend fun run() {
        // The player is cleared first, then uiState is set to GameResult.Empty.
        viewModel.selectedPlayer.clearSelectedPlayer()
        viewModel.uiState.k(GameResult.Empty)
    }
}
