/*
 * Immutable value pairing a list of integer plgIDs with one companion id.
 */
package com.telvero.android.domain.pathstore.model

data class FollowPathRequest(
    val plgIDs: List<Int>,
    val companionID: String,
)
