package game

/**
 * Holds the game being played: its id from [StartGameUseCase] until the result is submitted.
 */
class GameSessionHolder {
    var gameId: Int? = null
}
