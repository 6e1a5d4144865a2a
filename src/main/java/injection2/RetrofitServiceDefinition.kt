/*
 * Creates the TelveroApi Retrofit service from the Retrofit instance bound under the name
 * retrofit_service.
 */
package injection2

import api.TelveroApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

val retrofitServiceDefinition : (Scope, ParametersHolder) -> TelveroApi = {
    scope, _ ->
    scope.get<Retrofit>(named("retrofit_service"))
        .create(TelveroApi::class.java)
}
