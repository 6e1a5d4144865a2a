/*
 * Creates a new SessionSignalingSender each call, with no dependencies taken from the scope.
 */
package injection2

import signaling2.SessionSignalingSender
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val LocalCacheFactory: (Scope, ParametersHolder) -> SessionSignalingSender = {
    scope,
    parameters -> SessionSignalingSender()
}
