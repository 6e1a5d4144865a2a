/*
 * Maps a domain magic link request to its entity, keeping the email and translating the type one
 * constant at a time.
 */
package com.telvero.android.data.auth.model

import com.telvero.android.domain.auth.repository.model.NewMagicLink

fun NewMagicLink.toEntity(): NewMagicLinkEntity = NewMagicLinkEntity(
    email = email,
    type = when (type) {
        // Because this when is used as a value it must cover every domain type, so a new domain
        // type fails to compile until it is mapped here.
        NewMagicLink.Type.SIGN_UP -> NewMagicLinkEntity.Type.SIGN_UP
        NewMagicLink.Type.SIGN_IN -> NewMagicLinkEntity.Type.SIGN_IN
        NewMagicLink.Type.PIN_RECOVERY -> NewMagicLinkEntity.Type.PIN_RECOVERY
        NewMagicLink.Type.EMAIL_CHANGE -> NewMagicLinkEntity.Type.EMAIL_CHANGE
    },
)
