/*
 * Two screen states: a chosen player id, nullable and 0 by default, or no selection.
 */
package app.game.viewmodel

sealed class GameResult {
    data class Selected(val selectedPlayerId: Int? = 0) : app.game.viewmodel.GameResult()
    object Empty: app.game.viewmodel.GameResult()
}
