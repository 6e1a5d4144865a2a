/*
 * Creates a new MetadataSignalingSender each call, taking nothing from the scope or parameters.
 */
package injection2

import signaling2.MetadataSignalingSender
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val SettingsStoreFactory: (Scope, ParametersHolder) -> MetadataSignalingSender = {
    scope,
    parameters -> MetadataSignalingSender()
}
