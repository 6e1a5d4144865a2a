package app.games

/**
 * Only forwards to the view model's resolveUserType and returns its result.
 */
private suspend fun GetUserTypeContinuation(viewModel: GameViewModel) =
  viewModel.resolveUserType()
