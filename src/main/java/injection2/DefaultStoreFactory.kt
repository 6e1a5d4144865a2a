/*
 * Creates a fresh CallResponseSignalingSender per invocation, using neither the scope nor the
 * parameters.
 */
package injection2

import signaling2.CallResponseSignalingSender
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val DefaultStoreFactory: (Scope, ParametersHolder) -> CallResponseSignalingSender = {
    scope,
    parameters -> CallResponseSignalingSender(
                )
}
