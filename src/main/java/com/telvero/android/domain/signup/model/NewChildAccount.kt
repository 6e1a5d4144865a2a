/*
 * Child account-creation data, declared on its own rather than as a NewAccount subclass; names,
 * PIN and birth month have no defaults, while the consent email defaults to not sent.
 */
package com.telvero.android.domain.signup.model

data class NewChildAccount(
	val firstName: String,
	val lastName: String,
	val pin: Int,
	val birthYear: Int? = null,
	val birthMonth: Int,
	val birthDay: Int? = null,
	val profilePictureFileID: Int? = null,
	val adultNickname: String? = null,
	val sendConsentEmail: Boolean = false
)
