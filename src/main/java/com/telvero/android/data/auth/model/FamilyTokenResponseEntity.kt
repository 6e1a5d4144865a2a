/*
 * Holds a family token reply and maps it to the domain response, converting each member entity in
 * list order with that entity's own toModel.
 */
package com.telvero.android.data.auth.model

import com.telvero.android.data.signup.model.FamilyMemberEntity
import com.telvero.android.domain.auth.repository.model.FamilyTokenResponse

data class FamilyTokenResponseEntity(
    val token: String,
    val users: List<FamilyMemberEntity>,
) {
    fun toModel(): FamilyTokenResponse = FamilyTokenResponse(
        token = token,
        users = users.map { it.toModel() },
    )
}
