/*
 * Response body of dummy-account creation: the new child account plus its token.
 */
package com.telvero.android.data.signup.dummy

import com.telvero.android.domain.signup.model.ChildAccount

data class DummyAccountResponse(
    val dummy: ChildAccount,
    val token: String
)
