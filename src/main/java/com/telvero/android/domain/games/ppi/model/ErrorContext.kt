/*
 * Groups an error's title, description and code, all as non-null strings.
 */
package com.telvero.android.domain.games.ppi.model

data class ErrorContext(
    val errorTitle:String,
    val errorDescription:String,
    val errorCode:String
)
