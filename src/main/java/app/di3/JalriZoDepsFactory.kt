package app.di3

import app.marketplace2.MarketplaceApi
import jalrizo.JalriZoDeps
import stickers3.PayloadParser
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * JalriZoViewModelFactory resolves this type. It needs MarketplaceApi and PayloadParser
 * definitions in the scope.
 */
object JalriZoDepsFactory : Function2<Scope, ParametersHolder, JalriZoDeps> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): JalriZoDeps {
        return JalriZoDeps(scope.get<MarketplaceApi>(null, null), scope.get<PayloadParser>(null, null))
    }
}
