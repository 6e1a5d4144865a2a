/*
 * Holds a launch's route and environment, with env defaulting to production.
 */
package com.telvero.android.domain.games.ppi.model

const val EDITOR_ROUTE = "/editor"
internal const val DEFAULT_ROUTE = "/"

internal fun buildTypeToEnv() = "production"

data class LaunchParameter(
	val route: String?,
	val env: String = buildTypeToEnv()
)
