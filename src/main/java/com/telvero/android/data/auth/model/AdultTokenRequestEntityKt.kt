/*
 * Maps a domain AdultTokenRequest onto its data-layer entity by copying each field and deriving
 * deviceType.
 */
@file:JvmName("AdultTokenRequestEntityKt")

package com.telvero.android.data.auth.model

import com.telvero.android.domain.auth.repository.model.AdultTokenRequest

fun AdultTokenRequest.toEntity(): AdultTokenRequestEntity {
  // deviceType is Android only when deviceToken has non-whitespace text, so a null, empty or
  // all-spaces token gives null.
  return AdultTokenRequestEntity(
      id = id,
      pin = pin,
      email = email,
      magicLinkID = magicLinkID,
      deviceToken = deviceToken,
      deviceType = 
          if (deviceToken.isNullOrBlank().not()) "Android" 
          else null
  )
}
