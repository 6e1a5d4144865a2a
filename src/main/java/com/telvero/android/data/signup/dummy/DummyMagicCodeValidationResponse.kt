/*
 * Response body of magic-code validation; isValid defaults to false.
 */
package com.telvero.android.data.signup.dummy

data class DummyMagicCodeValidationResponse(
    val isValid: Boolean = false
)
