/*
 * Converts a domain AuthToken into the Room-stored AuthTokenEntity, the reverse of
 * AuthTokenEntity.toModel.
 */
@file:JvmName("AuthTokenEntityKt")

package com.telvero.android.data.auth.model

import com.telvero.android.domain.auth.repository.model.AuthToken

/**
 * Type names match one-to-one, so a round trip through toModel gives back an equal token and type.
 */
fun AuthToken.toEntity(): AuthTokenEntity =
    AuthTokenEntity(
        token = token,
        type =
            when (type) {
              AuthToken.Type.ADULT -> AuthTokenEntity.Type.ADULT
              AuthToken.Type.CHILD -> AuthTokenEntity.Type.CHILD
              AuthToken.Type.FAMILY -> AuthTokenEntity.Type.FAMILY
            }
    )
