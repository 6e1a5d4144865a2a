/*
 * Creates the GlobalContextApi Retrofit service from the Retrofit instance bound under the name
 * retrofit_service, and resolving it fails if that named binding is absent.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import videocall.remote.GlobalContextApi

val globalContextApiDefinition : (Scope, ParametersHolder) -> GlobalContextApi = {
    scope, _ ->
    scope.get<Retrofit>(named("retrofit_service"))
        .create(GlobalContextApi::class.java)
}
