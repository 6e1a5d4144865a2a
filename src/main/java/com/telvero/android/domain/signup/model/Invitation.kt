/*
 * Holds the invited person's first name, the single field an invitation carries.
 */
package com.telvero.android.domain.signup.model

data class Invitation(val firstName: String)
