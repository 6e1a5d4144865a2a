/*
 * Koin definition that builds Base64AuthTokenEncoder from one dependency resolved by type from the
 * scope.
 */
package injection2

import app.interceptors.Base64AuthTokenEncoder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val serviceFactoryDefinition : (Scope, ParametersHolder) -> Base64AuthTokenEncoder = {
    scope, _ ->
    Base64AuthTokenEncoder(scope.get())
}
