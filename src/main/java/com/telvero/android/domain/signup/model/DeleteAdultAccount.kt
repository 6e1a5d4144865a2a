/*
 * Carries a required pin and a clearData flag that defaults to false.
 */
package com.telvero.android.domain.signup.model

data class DeleteAdultAccount(
    val pin: Int,
    val clearData: Boolean = false,
)
