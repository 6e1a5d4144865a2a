/*
 * Callback that restarts the game by running JavaScript restart() in the game web view.
 */
package com.telvero.android.games

internal class GameRestartAction(private val fragment: GameFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.gameView.evaluateJavascript("restart()", null)
    }
}
