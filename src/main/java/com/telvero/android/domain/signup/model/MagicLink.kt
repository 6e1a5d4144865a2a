/*
 * Describes an emailed link by address, by purpose (sign-up, sign-in, PIN recovery, email change)
 * and by state (active, expired, used).
 */
package com.telvero.android.domain.signup.model

data class MagicLink(val emailAddress: String, val type: Type, val status: Status) {

	enum class Type {
		SIGN_UP, SIGN_IN, PIN_RECOVERY, EMAIL_CHANGE
	}

	enum class Status {
		ACTIVE, EXPIRED, USED
	}

}
