package app.di3

import jalrizo.ClaimJalriZoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * JalriZoViewModel's claim use case. It needs the MarketplaceRepositoryImpl definition in the scope.
 */
object JalriZoRequestFactory : Function2<Scope, ParametersHolder, ClaimJalriZoUseCase> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ClaimJalriZoUseCase {
        return ClaimJalriZoUseCase(scope.get())
    }
}
