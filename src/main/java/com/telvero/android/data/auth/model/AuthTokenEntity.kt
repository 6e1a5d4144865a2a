/*
 * Stored form of an auth token with its own Type enum, mapped one-to-one onto the domain
 * AuthToken.
 */
package com.telvero.android.data.auth.model

import com.telvero.android.domain.auth.repository.model.AuthToken

data class AuthTokenEntity(
    val token: String,
    val type: Type
) {
  enum class Type {
    ADULT,
    CHILD,
    FAMILY
  }

  /**
   * Each Type maps to the domain constant of the same name, and the exhaustive when fails to
   * compile until a new constant gets a case.
   */
  fun toModel(): AuthToken =
      AuthToken(
          token = token,
          type =
              when (type) {
                Type.ADULT -> AuthToken.Type.ADULT
                Type.CHILD -> AuthToken.Type.CHILD
                Type.FAMILY -> AuthToken.Type.FAMILY
              }
      )
}
