/*
 * Data-layer adult token response holding a token and an adult account, converted to the domain
 * AdultTokenResponse.
 */
package com.telvero.android.data.auth.model

import com.telvero.android.data.signup.model.AdultAccountEntity
import com.telvero.android.domain.auth.repository.model.AdultTokenResponse

data class AdultTokenResponseEntity(
    val token: String,
    val adult: AdultAccountEntity
) {
  /**
   * Copies the token and converts the nested account through its own toModel.
   */
  fun toModel(): AdultTokenResponse {
    return AdultTokenResponse(token = token, adult = adult.toModel())
  }
}
