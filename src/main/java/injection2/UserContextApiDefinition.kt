/*
 * Creates the UserContextApi Retrofit service from the Retrofit instance bound under the name
 * retrofit_service, and resolving it fails if that binding is absent.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import usercontext.UserContextApi

val userContextApiDefinition : (Scope, ParametersHolder) -> UserContextApi = {
        scope, _ ->
    scope.get<Retrofit>(named("retrofit_service"))
        .create(UserContextApi::class.java)
}
