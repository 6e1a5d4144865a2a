package game

/**
 * Returns the id of the game being played, or null when none is.
 */
class GetGameUseCase(private val holder: GameSessionHolder) {
    operator fun invoke(): Int? = holder.gameId
}
