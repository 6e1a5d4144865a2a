/*
 * Holds a user's ID, display name and profile picture value.
 */
package com.telvero.android.domain.games.ppi.model

data class User(
    val userId: String,
    val displayName: String,
    val profilePic: String
)
