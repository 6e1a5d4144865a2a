/*
 * Pairs a family token string with the list of family members sent with it.
 */
package com.telvero.android.domain.auth.repository.model

import com.telvero.android.domain.signup.model.FamilyMember

data class FamilyTokenResponse(
    val token: String,
    val users: List<FamilyMember>,
)
