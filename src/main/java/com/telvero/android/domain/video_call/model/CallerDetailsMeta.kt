/*
 * Carries a caller's id, optional names and optional profile picture.
 */
package com.telvero.android.domain.video_call.model

data class CallerDetailsMeta(
    val id: Int,
    val firstName: String?,
    val lastName: String?,
    val profilePicture: ProfilePictureMeta?
)
