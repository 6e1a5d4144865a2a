/*
 * Wraps the list of family members decoded from the users key.
 */
package com.telvero.android.data.signup.model

data class FamilyResponseEntity(
    val users: List<FamilyMemberEntity>
)
