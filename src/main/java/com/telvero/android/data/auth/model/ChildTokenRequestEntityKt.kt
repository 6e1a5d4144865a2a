/*
 * Maps a domain ChildTokenRequest to its entity, copying id, pin and deviceToken.
 */
@file:JvmName("ChildTokenRequestEntityKt")

package com.telvero.android.data.auth.model

import com.telvero.android.domain.auth.repository.model.ChildTokenRequest

fun ChildTokenRequest.toEntity(): ChildTokenRequestEntity {
  // deviceType becomes Android only for a deviceToken with non-whitespace text, and is otherwise
  // null.
  return ChildTokenRequestEntity(
      id = id,
      pin = pin,
      deviceToken = deviceToken,
      deviceType = 
          if (deviceToken.isNullOrBlank().not()) "Android" 
          else null
  )
}
