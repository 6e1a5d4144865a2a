/*
 * Maps a conversation participant to caller details, converting the profile picture only when
 * present so a missing one stays null.
 */
package com.telvero.android.domain.video_call.model

import com.telvero.android.domain.messaging.model.ConversationParticipant

fun ConversationParticipant.toCallerDetails(): CallerDetailsMeta {
    return CallerDetailsMeta(
        id = id,
        firstName = firstName,
        lastName = lastName,
        profilePicture = profilePicture?.toProfilePictureMeta()
    )
}
