/*
 * Koin factory definition that creates a new EmptyState with no dependencies.
 */
package app.di3

import app.scorecard.EmptyState
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val EmptyStateFactory: Scope.(ParametersHolder) -> EmptyState = {
        _: ParametersHolder ->
    EmptyState()

}
