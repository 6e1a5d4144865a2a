/*
 * Adult account-creation data that adds a magic link ID to the fields of the NewAccount base.
 */
package com.telvero.android.domain.signup.model

data class NewAdultAccount(
	override val birthYear: Int?,
	override val firstName: String,
	override val lastName: String,
	val magicLinkID: String,
	override val pin: Int
) : NewAccount()
