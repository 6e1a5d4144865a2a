/*
 * Pairs an issued token string with the child account it comes with.
 */
package com.telvero.android.domain.auth.repository.model

import com.telvero.android.domain.signup.model.ChildAccount

data class ChildTokenResponse(
    val token: String,
    val child: ChildAccount,
)
