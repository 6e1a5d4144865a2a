/*
 * Holds one game or activity description from the data layer and converts it into the domain
 * PPIGame, renaming fields and translating the nested Type into the domain's own enum.
 */
package com.telvero.android.data.games.ppi.model

import com.telvero.android.domain.games.ppi.model.PPIGame

data class PPIGameResponseEntity(
    val id: String,
    val displayName: String,
    val displayImage: String,
    val version: Int,
    val apiVersion: String,
    val iosGameContentUrl: String,
    val description: String,
    val activityType: Type,
    val showPlayerSelection: Boolean,
    val showAboveVersion: Int,
    val showInConversation: Boolean,
    val minPlayers: Int,
    val maxPlayers: Int
) {
    /**
     * apiVersion is not carried over, and iosGameContentUrl becomes gameContentUrl; the when has
     * no else, so a new Type constant needs a branch here.
     */
    fun toModel(): PPIGame =
        PPIGame(
            gameId = id,
            gameTitle = displayName,
            gameImage = displayImage,
            version = version,
            gameContentUrl = iosGameContentUrl,
            gameDescription = description,
            activityType = when(activityType) {
                Type.GAME -> PPIGame.Type.GAME
                Type.ACTIVITY -> PPIGame.Type.ACTIVITY
            },
            showPlayerSelection = showPlayerSelection,
            showAboveVersion = showAboveVersion,
            showInConversation = showInConversation,
            minPlayers = minPlayers,
            maxPlayers = maxPlayers
        )

    /**
     * Mirrors PPIGame.Type one to one; toModel maps each constant to its namesake.
     */
    enum class Type {
        GAME, ACTIVITY
    }
}
