package app.di3

import jalrizo.GetJalriZoListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * JalriZoViewModel's list use case. It needs the MarketplaceRepositoryImpl definition in the scope.
 */
object JalriZoDepsFactory : Function2<Scope, ParametersHolder, GetJalriZoListUseCase> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetJalriZoListUseCase {
        return GetJalriZoListUseCase(scope.get())
    }
}
