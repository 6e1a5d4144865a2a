/*
 * Koin definition that returns a new RoomCountSignalingSender without resolving any dependencies.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import signaling2.RoomCountSignalingSender

val serviceDefinition : (Scope, ParametersHolder) -> RoomCountSignalingSender = { _, _ ->
    RoomCountSignalingSender()
}
