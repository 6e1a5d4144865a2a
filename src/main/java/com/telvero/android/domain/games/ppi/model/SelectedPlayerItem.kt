/*
 * Holds at most one mutable player choice, which clearing resets to null.
 */
package com.telvero.android.domain.games.ppi.model

class SelectedPlayerItem {
    var player: PlayerSelectionItem? = null
    fun clearSelectedPlayer() {
        player = null
    }
}
