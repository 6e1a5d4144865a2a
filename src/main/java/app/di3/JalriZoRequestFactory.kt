package app.di3

import app.marketplace2.MarketplaceApi
import jalrizo.JalriZoRequest
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Needs only MarketplaceApi. JalriZoViewModelFactory resolves this type from the scope.
 */
object JalriZoRequestFactory : Function2<Scope, ParametersHolder, JalriZoRequest> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): JalriZoRequest {
        return JalriZoRequest(scope.get<MarketplaceApi>(null, null))
    }
}
