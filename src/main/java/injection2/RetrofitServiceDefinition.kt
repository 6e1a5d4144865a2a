package injection2

import api.BackendApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Needs a Retrofit registered under the name retrofit_service, or resolution fails.
 */
val retrofitServiceDefinition : (Scope, ParametersHolder) -> BackendApi = {
    scope, _ ->
    scope.get<Retrofit>(named("retrofit_service"))
        .create(BackendApi::class.java)
}
