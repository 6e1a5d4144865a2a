/*
 * Describes a game or activity by its content URL, version, player limits and display flags.
 */
package com.telvero.android.domain.games.ppi.model

data class PPIGame(
	val gameId: String,
	val gameTitle: String?,
	val gameImage: String?,
	val version: Int,
	val gameContentUrl: String,
	val gameDescription: String,
	val activityType: Type,
	val showPlayerSelection: Boolean,
	val showAboveVersion: Int,
	val showInConversation: Boolean,
	val minPlayers: Int,
	val maxPlayers: Int
) {
	/**
	 * Distinguishes playable games from other activities.
	 */
	enum class Type {
		GAME, ACTIVITY
	}
}
