/*
 * Two constant key strings, compiled under the AuthDatabaseEntityKt JVM class name.
 */
@file:JvmName("AuthDatabaseEntityKt")

package com.telvero.android.data.auth.model

const val KEY_AUTH_TOKEN = "auth-token"

const val KEY_DUMMY_AUTH_TOKEN = "dummy-auth-token"
