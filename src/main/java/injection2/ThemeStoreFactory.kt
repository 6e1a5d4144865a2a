/*
 * Creates a new StopSignalingSender on each call, with no scope lookups.
 */
package injection2

import signaling2.StopSignalingSender
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ThemeStoreFactory: (Scope, ParametersHolder) -> StopSignalingSender = {
    scope,
    parameters -> StopSignalingSender()
}
