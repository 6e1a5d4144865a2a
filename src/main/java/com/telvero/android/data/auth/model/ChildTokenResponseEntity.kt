/*
 * Carries a child token reply and converts it to the domain response, mapping the nested kid
 * account to the child field through that account's own toModel.
 */
package com.telvero.android.data.auth.model

import com.telvero.android.data.signup.model.ChildAccountEntity
import com.telvero.android.domain.auth.repository.model.ChildTokenResponse

data class ChildTokenResponseEntity(
    val token: String,
    val kid: ChildAccountEntity,
) {
    fun toModel(): ChildTokenResponse = ChildTokenResponse(
        token = token,
        child = kid.toModel(),
    )
}
