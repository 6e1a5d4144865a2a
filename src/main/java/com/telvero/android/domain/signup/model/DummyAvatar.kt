/*
 * Pairs a string id with a url; data-class equality compares both fields.
 */
package com.telvero.android.domain.signup.model

data class DummyAvatar(val id: String, val url: String)
